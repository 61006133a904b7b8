/*
 * Answers string-named queries from the game through the static jniCall, always returning a
 * String. The answers come from device utilities, Build fields, resource strings looked up by
 * name, an assets properties file, or the current SDKService. State is shared statically: the
 * activity and the lazily created singleton. init(activity) must run on the singleton before any
 * query that touches activity, version or prop, or those fields are still null. The static _sg
 * audio methods forward a few calls to SougouService.
 */
package com.wm.shh.zx;

import android.Manifest;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import com.wanmei.zhuxian.ResUtilities;
import com.wanmei.zhuxian.Utilities;
import com.wanmei.zhuxian.permissions.PermissionRequest;
import com.wanmei.zhuxian.permissions.PermissionsHelper;
import com.wanmei.zhuxian.permissions.PermissionsInit;
import com.wm.shh.zx.sougou.SougouService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PlatformHelper {
    private static final String TAG = "PlatformHelper";
    /**
     * Assigned only in init and read by the static jniCall and all the instance helpers.
     */
    private static Activity activity = null;
    private static PlatformHelper instance = null;

    /**
     * Dot-separated parts of the app version name. For example, "1.2.3" becomes ["1","2","3"].
     */
    private String[] version;
    /**
     * Filled from config.properties in init, and left empty if the asset cannot be read.
     */
    private Properties prop = null;

    private PlatformHelper() {

    }

    /**
     * Created on first call. Its version and prop stay null until init has run on this same
     * instance.
     */
    static PlatformHelper getInstance() {
        if (instance == null) {
            instance = new PlatformHelper();
        }
        return instance;
    }

    /**
     * Names are matched exactly and case-sensitively, with three exceptions: getValue ignores
     * case, and two names match by suffix. Unknown names are logged and return "Miss Match". A
     * null func fails every equals test and then throws at the first endsWith.
     */
    public static String jniCall(String func, String param) {
        String ret = "Miss Match";
        Log.d(TAG, "----jniCall " + func + " " + param);
        if ("getBattaryLevel".equals(func)) {
            ret = Utilities.getBattaryLevel(activity);
        } else if ("getNetworkState".equals(func)) {
            ret = Utilities.getNetworkState(activity);
        } else if ("getDeviceUDID".equals(func)) {
            // Forwards to SDKService.instance, the same as getRechargeGroup and
            // bindCellphoneIfNeed below.
            ret = getInstance().getDeviceUDID();
        } else if ("getGameVersion".equals(func)) {
            ret = getInstance().getGameVersion();
        } else if ("getProgramVersion".equals(func)) {
            ret = getInstance().getProgramVersion();
        } else if ("getBuildVersion".equals(func)) {
            ret = getInstance().getBuildVersion();
        } else if ("GetavailMem".equals(func)) {
            ret = Utilities.GetavailMem(activity);
        } else if ("GetPss".equals(func)) {
            ret = getInstance().GetPss();
        } else if ("getBrightness".equals(func)) {
            ret = Utilities.getBrightness(activity);
        } else if ("setBrightness".equals(func)) {
            ret = Utilities.setBrightness(activity, param);
        } else if ("getChannelName".equals(func)) {
            ret = getInstance().getChannelName();
        } else if ("getChannelId".equals(func)) {
            ret = getInstance().getChannelId();
        } else if ("cellphoneTail".equals(func)) {
            // Several names answer with fixed values whatever the device, such as "" here or "0"
            // and "1" further down.
            ret = "";
        } else if ("bindCellphoneIfNeed".equals(func)) {
            ret = SDKService.instance.bindCellphoneIfNeed();
        } else if ("VerifyCellphone".equals(func)) {
            ret = "";
        } else if ("isEnableDebugMode".equals(func)) {
            ret = getInstance().isEnableDebugMode();
        } else if ("isEnableUpdate".equals(func)) {
            ret = getInstance().isEnableUpdate();
        } else if ("getAppUpdatePath".equals(func)) {
            ret = getInstance().getAppUpdatePath();
        } else if ("getServerListPath".equals(func)) {
            ret = getInstance().getServerListPath();
        } else if ("getResFolderPath".equals(func)) {
            ret = getInstance().getResFolderPath();
        } else if ("isLogToScreen".equals(func)) {
            ret = getInstance().isLogToScreen();
        } else if ("getCDNUrlList".equals(func)) {
            ret = getInstance().getCDNUrlList();
        } else if ("getCDNIP".equals(func)) {
            ret = getInstance().getCDNIP();
        } else if ("getNoticePath".equals(func)) {
            ret = getInstance().getNoticePath();
        } else if ("getRechargeGroup".equals(func)) {
            ret = getInstance().getRechargeGroup();
        } else if ("getServerStopTipPath".equals(func)) {
            ret = getInstance().getServerStopTipPath();
        } else if ("GetMediaID".equals(func)) {
            ret = getInstance().GetMediaID();
        } else if ("getResErrorTipPath".equals(func)) {
            ret = getInstance().getResErrorTipPath();
        } else if ("reqSource".equals(func)) {
            // reqSource(0) gives the CPU type and reqSource(1) the CPU frequency. Any other number
            // would give "".
            ret = getInstance().reqSource(0);
        } else if ("reqOption".equals(func)) {
            ret = getInstance().reqSource(1);
        } else if ("reqContent".equals(func)) {
            ret = Build.getRadioVersion();
        } else if ("reqSubType".equals(func)) {
            ret = Build.VERSION.RELEASE;
        } else if ("getModle".equals(func)) {
            ret = Build.MODEL;
        } else if ("GetSafeAreaX".equals(func)) {
            ret = "0";
        } else if ("GetSafeAreaY".equals(func)) {
            ret = "0";
        } else if ("isAndroid5".equals(func)) {
            ret = getInstance().isAndroid5();
        } else if ("IsNotificationEnabled".equals(func)) {
            ret = "1";
        } else if ("isHasIdentification".equals(func)) {
            ret = "";
        } else if ("isUse7zByName".equals(func)) {
            ret = "0";
        } else if ("GetCpuName".equals(func)) {
            ret = Build.HARDWARE;
        } else if ("GetCGResPath".equals(func)) {
            ret = getInstance().GetCGResPath();
        } else if ("getSystemLanguage".equals(func)) {
            ret = getInstance().getSystemLanguage();
        } else if ("IsEmulate".equals(func)) {
            ret = "0";
        } else if ("getValue".equalsIgnoreCase(func)) {
            // A null or empty key returns "" without touching prop. A key absent from the file
            // returns null.
            if (param != null && !"".equals(param)) {
                ret = getInstance().getValue(param);
            } else {
                ret = "";
            }
        } else if (func.endsWith("CheckAndRequestCameraPermission")) {
            ret = getInstance().CheckAndRequestCameraPermission();
        } else if (func.endsWith("IsOpenBWBX")) {
            ret = getInstance().IsOpenBWBX();
        } else {
            // 不存在的函数直接打印日志
            Log.e(TAG, "error jni call: func=" + func);
        }
        return ret;
    }

    void init(Activity activity) {
        PlatformHelper.activity = activity;
        // The SougouService object is not kept here. The static audio methods reach it through
        // SougouService's own static methods.
        new SougouService(activity);
        // split takes a regex, so the dot is escaped. "2.5" gives two parts, which makes the build
        // version fall back to "0".
        version = Utilities.getVersionName(activity).split("\\.");
        prop = new Properties();
        // try-with-resources closes the stream. If loading fails, prop stays empty and getValue
        // returns null for every key.
        try (InputStream in = activity.getAssets().open("config.properties")) {
            prop.load(in);
        } catch (IOException e) {
            Log.e(TAG, "config.properties not loaded", e);
        }
    }

    private String getDeviceUDID() {
        return SDKService.instance.getDeviceUDID();
    }

    private String getGameVersion(){
        // Each of these three getters returns its part if the split produced it, otherwise "0".
        if(version.length>0){
            return version[0];
        }
        return "0";
    }

    private String getProgramVersion(){
        if(version.length>1){
            return version[1];
        }
        return "0";
    }

    private String getBuildVersion(){
        if(version.length>2){
            return version[2];
        }
        return "0";
    }

    private String GetPss() {
        return String.valueOf(Debug.getPss());
    }

    private String getChannelName() {
        // Uses the same zx_type resource as the recharge group: 1 gives "GooglePlay", and any
        // other number gives "Platform". A non-numeric value throws NumberFormatException.
        int channelType = Integer.parseInt(ResUtilities.GetResStringByName(activity, "zx_type"));
        if (channelType == 1) {
            return "GooglePlay";
        }
        return "Platform";
    }

    private String getChannelId() {
        return "";
    }

    private String isEnableDebugMode() {
        // Each of these getters returns the resource string whose name matches the query name.
        return ResUtilities.GetResStringByName(activity, "isEnableDebugMode");
    }

    private String isEnableUpdate() {
        return ResUtilities.GetResStringByName(activity, "isEnableUpdate");
    }

    private String getAppUpdatePath() {
        return ResUtilities.GetResStringByName(activity, "getAppUpdatePath");
    }

    private String getServerListPath() {
        return ResUtilities.GetResStringByName(activity, "getServerListPath");
    }

    private String getResFolderPath() {
        return ResUtilities.GetResStringByName(activity, "getResFolderPath");
    }

    private String isLogToScreen() {
        return ResUtilities.GetResStringByName(activity, "isLogToScreen");
    }

    private String getCDNUrlList() {
        return ResUtilities.GetResStringByName(activity, "getCDNUrlList");
    }

    private String getCDNIP() {
        return ResUtilities.GetResStringByName(activity, "getCDNIP");
    }

    private String getNoticePath() {
        return ResUtilities.GetResStringByName(activity, "getNoticePath");
    }

    private String getRechargeGroup() {
        return SDKService.instance.getRechargeGroup();
    }

    private String getServerStopTipPath() {
        return ResUtilities.GetResStringByName(activity, "getServerStopTipPath");
    }

    private String GetMediaID() {
        // The media id is always "-1".
        return String.valueOf(-1);
    }

    private String getResErrorTipPath() {
        return ResUtilities.GetResStringByName(activity, "getResErrorTipPath");
    }

    private String reqSource(int type) {
        switch (type) {
            case 0:
                return Utilities.getCPUType();
            case 1:
                return Utilities.getCPUFreq();
            default:
                return "";
        }
    }

    private String isAndroid5() {
        Log.e(TAG, "Build.VERSION :" + Build.VERSION.SDK_INT);
        // LOLLIPOP is API level 21, so "1" means level 21 or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return "1";
        } else {
            return "0";
        }
    }

    private String getValue(String param) {
        return prop.getProperty(param);
    }

    private String CheckAndRequestCameraPermission() {
        // When the permission is missing, the request starts asynchronously and "0" is returned at
        // once. The subscriber ignores the result, so the game has to call again to see "1" once
        // it is granted.
        if (!PermissionsHelper.getInstance().isGranted(activity, Manifest.permission.CAMERA)) {
            Log.e(TAG, "do not have camera permission!!!");
            PermissionRequest requestForResult = PermissionsInit.getCameraPermissionRequset();
            PermissionsHelper.getInstance().request(activity, requestForResult).subscribe((Boolean granted) -> {
            });
            // 等待结果回调，先返回0
            Log.e(TAG, "request camera permission!!!");
            return "0";
        }
        Log.e(TAG, "have camera permission!!!");
        return "1";
    }

    public static void _sgStartRecording() {


    }


    public static void _sgStopRecording() {

    }


    public static void _sgCancleRecording() {
    }


    /**
     * Always reports a length of 0, while _sgGetAudioBuffer below forwards to SougouService.
     */
    public static int _sgGetAudioBufferLength() {
        return 0;
    }


    public static byte[] _sgGetAudioBuffer() {
        return SougouService.GetAudioBuffer();
    }


    public static void _sgPlayAudioBuffer(byte[] buffer) {


    }


    /**
     * Takes the speex data length and returns SougouService's duration for it unchanged.
     */
    public static double _sgGetSpeexDuration(int nSpeexLength) {
        return SougouService.GetSpeexDuration(nSpeexLength);
    }


    private String IsOpenBWBX() {
        return ResUtilities.GetResStringByName(activity, "IsOpenBWBX");
    }

    private String getSystemLanguage() {
        Configuration config = activity.getResources().getConfiguration();
        // From API 24 (N) the first entry of the locale list is used. Older versions read the
        // single locale field. Either way only the language code is returned, such as "en".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0).getLanguage();
        } else {
            return config.locale.getLanguage();
        }
    }

    private String GetCGResPath() {
        // Returns an empty path.
        return "";
    }
}
