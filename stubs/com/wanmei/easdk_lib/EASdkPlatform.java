// Stand-in for the publisher's account, payment, share and tracking SDK: its services are not
// rebuilt here. Each call is logged with its arguments (tag "EASdk"). Login signs in the account
// that the system properties easdk.playerId and easdk.jwt name, and fails without one; payment
// always answers unpaid.
package com.wanmei.easdk_lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class EASdkPlatform {
    private static final String TAG = "EASdk";
    private static EASdkPlatform instance = null;

    private boolean loginStatus;
    private UserInfoBean userInfo;
    private IEASdkAPICallback.ISdkLogoutCallback logoutCallback;

    public static EASdkPlatform getInstance() {
        if (instance == null) {
            instance = new EASdkPlatform();
        }
        return instance;
    }

    private static void log(String call, Object... args) {
        Log.i(TAG, call + Arrays.toString(args));
    }

    public void initEASdk(Activity activity, int appId, String appKey, IEASdkAPICallback.ISdkInitCallback callback) {
        log("initEASdk", appId, appKey);
        callback.onInitFinish();
    }

    public void sdkLogin(Activity activity, IEASdkAPICallback.ISdkLoginCallback loginCallback,
                         IEASdkAPICallback.ISdkLogoutCallback logoutCallback) {
        String playerId = System.getProperty("easdk.playerId");
        String jwt = System.getProperty("easdk.jwt");
        log("sdkLogin", playerId);
        this.logoutCallback = logoutCallback;
        if (playerId == null || jwt == null) {
            loginCallback.onLoginFail();
            return;
        }
        loginStatus = true;
        userInfo = new UserInfoBean(playerId);
        loginCallback.onLoginSuccess(playerId, jwt);
    }

    /**
     * The SDK's own logout, as from its user centre.
     */
    public void logout() {
        log("logout");
        loginStatus = false;
        userInfo = null;
        if (logoutCallback != null) {
            logoutCallback.onLogoutSuccess();
        }
    }

    public boolean getLoginStatus() {
        return loginStatus;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void sdkPay(Activity activity, String productId, String orderId, String serverId, String roleId,
                       String roleName, String roleLevel, String extra, IEASdkAPICallback.ISdkPayCallback callback) {
        log("sdkPay", productId, orderId, serverId, roleId, roleName, roleLevel, extra);
        log("onPayFail");
        callback.onPayFail();
    }

    public void shareFbImage(Activity activity, Bitmap image, IEASdkAPICallback.ISdkFbShareCallback callback) {
        log("shareFbImage", image);
        if (image == null) {
            callback.onShareError();
        } else {
            callback.onShareSuccess();
        }
    }

    public void shareLineImage(Activity activity, Bitmap image) {
        log("shareLineImage", image);
    }

    public void shareInsDynamic(Activity activity, Bitmap image) {
        log("shareInsDynamic", image);
    }

    /**
     * A device id made once and kept in the app's preferences.
     */
    public String getNDID(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("easdk", Context.MODE_PRIVATE);
        String ndid = preferences.getString("ndid", null);
        if (ndid == null) {
            ndid = UUID.randomUUID().toString();
            preferences.edit().putString("ndid", ndid).apply();
        }
        log("getNDID", ndid);
        return ndid;
    }

    public void startPersonHome(Activity activity, boolean show) {
        log("startPersonHome", show);
    }

    public void trackEventRoleLogin(Activity activity, String userId, String roleId, String serverId, String vip,
                                    String level, String extra1, String extra2) {
        log("trackEventRoleLogin", userId, roleId, serverId, vip, level, extra1, extra2);
    }

    public void submitGameInfo(Activity activity, String serverId, String serverName, String roleId,
                               String roleName, String level, String vip) {
        log("submitGameInfo", serverId, serverName, roleId, roleName, level, vip);
    }

    public void trackEventRoleCreate(Activity activity, String userId, String roleId, String serverId, String vip,
                                     String level, String extra1, String extra2) {
        log("trackEventRoleCreate", userId, roleId, serverId, vip, level, extra1, extra2);
    }

    public void trackEventRoleUpdate(Activity activity, String userId, String roleId, String serverId, String vip,
                                     String level) {
        log("trackEventRoleUpdate", userId, roleId, serverId, vip, level);
    }

    public void trackEventAD(String name, Map<String, Object> params) {
        log("trackEventAD", name, params);
    }
}
