package com.wanmei.zhuxian;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Device readings for PlatformHelper, each answered as a string.
 */
public class Utilities {
    private static final String CPU_INFO = "/proc/cpuinfo";
    private static final String CPU_MAX_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    /**
     * Battery charge in percent.
     */
    public static String getBattaryLevel(Activity activity) {
        BatteryManager battery = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
        return String.valueOf(battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
    }

    /**
     * "none" without a connection, else "wifi" or "mobile".
     */
    public static String getNetworkState(Activity activity) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * Available memory in bytes.
     */
    public static String GetavailMem(Activity activity) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return String.valueOf(memoryInfo.availMem);
    }

    /**
     * The window's brightness from 0 to 1; while the game has set none, the system's.
     */
    public static String getBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness < 0) {
            brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
        }
        return String.valueOf(brightness);
    }

    /**
     * Sets the window's brightness to param, from 0 to 1.
     */
    public static String setBrightness(final Activity activity, final String param) {
        activity.runOnUiThread(() -> {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.screenBrightness = Float.parseFloat(param);
            activity.getWindow().setAttributes(attributes);
        });
        return "";
    }

    public static String getVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The processor's name from /proc/cpuinfo ("Hardware" or "model name"), "" when it has none.
     */
    public static String getCPUType() {
        try (BufferedReader reader = new BufferedReader(new FileReader(CPU_INFO))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException e) {
            // no cpuinfo to read
        }
        return "";
    }

    /**
     * The first core's highest frequency in kHz, "" where the device does not tell it.
     */
    public static String getCPUFreq() {
        try (BufferedReader reader = new BufferedReader(new FileReader(CPU_MAX_FREQ))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        }
    }
}
