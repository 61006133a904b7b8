/*
 * Robolectric tests of PlatformHelper.jniCall, the interface Unity calls by function name with a
 * string argument and a string answer. Each test starts MainActivity, sets device state through
 * Robolectric shadows where needed, then checks the string each name answers. The tests also cover
 * the camera permission round trip through PermissionsHelper and MainActivity, and the voice
 * helpers.
 */
package com.wm.shh.zx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import com.wanmei.zhuxian.permissions.PermissionRequest;
import com.wanmei.zhuxian.permissions.PermissionsHelper;
import com.wanmei.zhuxian.permissions.PermissionsInit;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PlatformHelperTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String call(String func) {
        return PlatformHelper.jniCall(func, "");
    }

    @Test
    public void deviceState() {
        shadowOf((BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        // A battery capacity of 64 comes back as the string "64".
        assertEquals("64", call("getBattaryLevel"));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to connected wifi, then to connected mobile, then to none. The
        // answers are wifi, mobile and none.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", call("getNetworkState"));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("mobile", call("getNetworkState"));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("none", call("getNetworkState"));
    }

    @Test
    public void memory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.availMem = 123456789L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        assertEquals("123456789", call("GetavailMem"));
        // GetPss answers Debug.getPss as a decimal string.
        assertEquals(String.valueOf(android.os.Debug.getPss()), call("GetPss"));
    }

    @Test
    public void brightnessFollowsTheSystemUntilSet() {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        // The window has no brightness of its own yet, so the system's 51 of 255 is answered: 51 /
        // 255 = 0.2.
        assertEquals("0.2", call("getBrightness"));
        // The test runs on the UI thread, so runOnUiThread applies 0.5 at once, and the next read
        // returns the window's own value.
        PlatformHelper.jniCall("setBrightness", "0.5");
        assertEquals("0.5", call("getBrightness"));
    }

    @Test
    public void versionPartsOfVersionName() {
        // Each call answers one part of the app's version name, in order.
        assertEquals("1", call("getGameVersion"));
        assertEquals("2", call("getProgramVersion"));
        assertEquals("3", call("getBuildVersion"));
    }

    @Test
    public void buildSettingsAndChannel() {
        // Build settings and the channel: debug off, BWBX off, channel GooglePlay and recharge
        // group 1010. getRechargeGroup is dispatched to the SDK adapter.
        assertEquals("0", call("isEnableDebugMode"));
        assertEquals("http://127.0.0.1:8080/serverlist", call("getServerListPath"));
        assertEquals("127.0.0.1", call("getCDNIP"));
        assertEquals("0", call("sgIsOpenBWBX"));
        assertEquals("GooglePlay", call("getChannelName"));
        assertEquals("1010", call("getRechargeGroup"));
    }

    @Test
    public void hardwareAndSystem() {
        assertNotNull(call("reqSource"));
        assertNotNull(call("reqOption"));
        // reqSource and reqOption give some value, while reqContent gives null.
        assertNull(call("reqContent"));
        assertEquals(Build.VERSION.RELEASE, call("reqSubType"));
        assertEquals("robolectric", call("getModle"));
        assertEquals(Build.HARDWARE, call("GetCpuName"));
        // The test expects 1 on Robolectric's API level.
        assertEquals("1", call("isAndroid5"));
        assertEquals("en", call("getSystemLanguage"));
    }

    @Test
    public void getValueReadsTheAppProperties() {
        assertEquals("GooglePlay", PlatformHelper.jniCall("getValue", "channel"));
        // Function names match regardless of case, as GETVALUE shows.
        assertEquals("en", PlatformHelper.jniCall("GETVALUE", "language"));
        // An empty or null key answers an empty string.
        assertEquals("", PlatformHelper.jniCall("getValue", ""));
        assertEquals("", PlatformHelper.jniCall("getValue", null));
    }

    @Test
    public void unknownAndFixedNames() {
        // An unknown name answers "Miss Match" and logs the name under the tag PlatformHelper.
        assertEquals("Miss Match", call("noSuchCall"));
        assertTrue(ShadowLog.getLogsForTag("PlatformHelper").stream()
                .anyMatch(log -> log.msg.equals("error jni call: func=noSuchCall")));
        // Names must match whole, so getBattaryLevelX does not reach getBattaryLevel.
        assertEquals("Miss Match", call("getBattaryLevelX"));
        // cellphoneTail and bindCellphoneIfNeed answer empty strings, and GetSafeAreaX answers 0.
        assertEquals("", call("cellphoneTail"));
        assertEquals("", call("bindCellphoneIfNeed"));
        assertEquals("0", call("GetSafeAreaX"));
    }

    @Test
    public void cameraPermissionIsRequestedUntilGranted() {
        // Without the permission the call answers 0 and asks for CAMERA alone.
        assertEquals("0", call("CheckAndRequestCameraPermission"));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once the permission is granted the call answers 1, and it does so under the sg-prefixed
        // name too.
        assertEquals("1", call("sgCheckAndRequestCameraPermission"));
    }

    @Test
    public void permissionAnswerReachesTheRequest() {
        PermissionRequest request = PermissionsInit.getCameraPermissionRequset();
        // The subscription comes before the answer, which MainActivity forwards to
        // PermissionsHelper, so the observer gets true and then completion.
        TestObserver<Boolean> granted = PermissionsHelper.getInstance().request(activity, request).test();
        activity.onRequestPermissionsResult(request.getRequestCode(), request.getPermissions(),
                new int[]{PackageManager.PERMISSION_GRANTED});
        granted.assertResult(true);

        // The same code can be requested again, because the first answer removed its entry. A
        // denial emits false.
        TestObserver<Boolean> denied = PermissionsHelper.getInstance().request(activity, request).test();
        activity.onRequestPermissionsResult(request.getRequestCode(), request.getPermissions(),
                new int[]{PackageManager.PERMISSION_DENIED});
        denied.assertResult(false);
    }

    @Test
    public void voice() {
        // At 20 bytes per 20 ms frame, 2000 bytes is 100 frames, or 2.0 s. 50 bytes is 2.5 frames,
        // or 0.05 s, so a partial frame counts in proportion.
        assertEquals(2.0, PlatformHelper._sgGetSpeexDuration(2000), 1e-9);
        assertEquals(0.05, PlatformHelper._sgGetSpeexDuration(50), 1e-9);
        // Nothing records, so the buffer is empty.
        assertEquals(0, PlatformHelper._sgGetAudioBuffer().length);
    }
}
