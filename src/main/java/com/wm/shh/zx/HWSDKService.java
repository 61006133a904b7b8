/*
 * Connects the Unity game to the EASdkPlatform SDK by implementing the SDKService hooks for init,
 * login, payment, image sharing, device id, user center and role tracking. Results go back to
 * Unity through UnityPlayer.UnitySendMessage to the "AndroidHelper" object. A successful login
 * stores the player id in oneUserId, and the role login, creation and level-up tracking calls pass
 * it on, so those calls send null until a login has succeeded. Game data arrives as JSON strings
 * whose keys are read with getString or getInt. The "zx_type" resource string picks the recharge
 * group.
 */
package com.wm.shh.zx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.wanmei.easdk_lib.EASdkPlatform;
import com.wanmei.easdk_lib.IEASdkAPICallback;
import com.wanmei.easdk_lib.UserInfoBean;
import com.wanmei.zhuxian.ResUtilities;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HWSDKService extends SDKService {

    /**
     * App id and key handed to initEASdk when the SDK is initialised.
     */
    private static final int COMMON_APPID = 0;
    private static final String COMMON_APPKEY = "YOUR_APP_KEY";

    /**
     * Set only in onLoginSuccess, and only when the SDK reports a logged-in state. It is read by
     * all three role tracking calls and is null before that.
     */
    private String oneUserId;

    @Override
    protected void initSDK() {
        // The init callback does nothing, so nothing in this class waits for init to finish.
        EASdkPlatform.getInstance().initEASdk(unity3DActivity, COMMON_APPID, COMMON_APPKEY, new IEASdkAPICallback.ISdkInitCallback() {
            @Override
            public void onInitFinish() {
                // SDK初始化成功回调方法
            }
        });
    }

    @Override
    protected void doLogin() {
        Log.d("SDKService", "doLogin");
        // The logout callback is registered here together with login, so SDK-side logouts are only
        // reported after doLogin has run.
        EASdkPlatform.getInstance().sdkLogin(unity3DActivity, new IEASdkAPICallback.ISdkLoginCallback() {
            @Override
            public void onLoginSuccess(String onePlayerId, String oneJwt) {
                // Unity receives the id from getUserInfo and the JWT joined by a tab. For example,
                // id 123 and token xyz arrive as "123\txyz". The id stored below comes from the
                // callback argument instead.
                if (EASdkPlatform.getInstance().getLoginStatus()) {
                    UserInfoBean info = EASdkPlatform.getInstance().getUserInfo();
                    // 登陆成功后，获取登录信息数据
                    Log.d("SDKService", "onLoginSuccess" + info.getOnePlayerId() + "\t" + oneJwt);
                    UnityPlayer.UnitySendMessage("AndroidHelper", "onLogin", info.getOnePlayerId() + "\t" + oneJwt);
                    oneUserId = onePlayerId;
                }
            }

            // Cancel and failure are only logged, and Unity gets no message for either.
            @Override
            public void onLoginCancel() {
                // 取消登陆回调方法
                Log.d("SDKService", "onLoginCancel");
            }

            @Override
            public void onLoginFail() {
                // 登陆失败回调方法
                Log.d("SDKService", "onLoginFail");
            }
        }, new IEASdkAPICallback.ISdkLogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                // 登出的回调方法，游戏方做游戏登出操作
                Log.d("SDKService", "onLogoutSuccess");
                // Tells Unity to run its own logout, passing "succeed" as the argument.
                UnityPlayer.UnitySendMessage("AndroidHelper", "OnSDKLogout", "succeed");
            }
        });
    }

    @Override
    protected void doLogout() {

    }

    @Override
    protected void doPay(String rechargeInfo) {
        try {
            // Needs the keys productId, orderSerial, gameServerId and roleId. If one is missing, a
            // JSONException is thrown and sdkPay is never reached. A non-numeric zx_type throws
            // NumberFormatException from the check below, which this catch does not cover.
            JSONObject args = new JSONObject(rechargeInfo);

            // 校验 zx_type 配置是否为数字
            Integer.parseInt(ResUtilities.GetResStringByName(unity3DActivity, "zx_type"));

            // orderSerial is passed both as the order number and as the pass-through value. The
            // pay callbacks are empty, so no payment result reaches Unity from here.
            EASdkPlatform.getInstance().sdkPay(unity3DActivity,
                    args.getString("productId"),
                    args.getString("orderSerial"),

                    args.getString("gameServerId"),
                    args.getString("roleId"),
                    "",
                    "",
                    args.getString("orderSerial"), // 游戏透传参数
                    new IEASdkAPICallback.ISdkPayCallback() {
                        @Override
                        public void onPaySuccess(String s) {
                            // 支付成功返回方法
                        }

                        @Override
                        public void onPayCancel() {
                            // 支付取消返回方法
                        }

                        @Override
                        public void onPayFail() {
                            // 支付失败返回方法
                        }
                    });
        } catch (JSONException e) {
            // A parse failure is only printed, and no payment is started.
            e.printStackTrace();
        }
    }

    @Override
    protected void SaveShareImage(int shareType, String imgPath, String thumPath) {
        // decodeFile returns null when the path cannot be decoded, and that null is passed to the
        // share call unchanged.
        Bitmap shareImage = BitmapFactory.decodeFile(imgPath);

        // 5 = Facebook，6 = Line，7 = INS
        if (shareType == 5) {
            // Facebook sharing is the only branch with a callback, and only success notifies
            // Unity, with an empty argument.
            EASdkPlatform.getInstance().shareFbImage(unity3DActivity, shareImage,
                    new IEASdkAPICallback.ISdkFbShareCallback() {
                        @Override
                        public void onShareSuccess() {
                            UnityPlayer.UnitySendMessage("AndroidHelper", "onShare", "");
                            // 分享成功
                        }

                        @Override
                        public void onShareCancel() {
                            // 分享取消
                        }

                        @Override
                        public void onShareError() {
                            // 分享失败
                        }
                    });
        } else if (shareType == 6) {
            // Line and Instagram shares take no callback, and any shareType other than 5, 6 or 7
            // does nothing.
            EASdkPlatform.getInstance().shareLineImage(unity3DActivity, shareImage); // Line分享图片
        } else if (shareType == 7) {
            EASdkPlatform.getInstance().shareInsDynamic(unity3DActivity, shareImage); // ins分享图片
        }
    }

    @Override
    protected String getDeviceUDID() {
        // PlatformHelper.getDeviceUDID forwards to this method.
        return EASdkPlatform.getInstance().getNDID(unity3DActivity);
    }

    @Override
    protected void enterUserCenter() {
        EASdkPlatform.getInstance().startPersonHome(unity3DActivity, true);
    }

    @Override
    protected void OnRoleLogin(String roleLoginInfo) {
        try {
            JSONObject args = new JSONObject(roleLoginInfo);
            // Both calls are built from the same JSON. If gameServerName or roleName is missing,
            // the tracking event has already been sent when submitGameInfo fails.
            EASdkPlatform.getInstance().trackEventRoleLogin(unity3DActivity, oneUserId,
                    args.getString("roleId"), args.getString("gameServerId"), args.getString("vip"), args.getString("lv"), "", "");

            //角色的登陆信息
            EASdkPlatform.getInstance().submitGameInfo(unity3DActivity, args.getString("gameServerId"),     //区服id
                    args.getString("gameServerName"), //服务器名字
                    args.getString("roleId"),         //角色id
                    args.getString("roleName"),       //角色名字
                    args.getString("lv"),              //角色等级
                    args.getString("vip"));           //角色vip

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void OnRoleCreat(String roleCreatInfo) {
        try {
            JSONObject args = new JSONObject(roleCreatInfo);
            // Vip and level are sent as fixed "0" values. Catching Throwable means any failure
            // here is logged instead of propagating.
            EASdkPlatform.getInstance().trackEventRoleCreate(unity3DActivity, oneUserId,
                    args.getString("roleId"), args.getString("gameServerId"), "0", "0", "", "");
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("SDKService", e.getMessage(), e);
        }
    }

    @Override
    protected void OnRoleLevelUp(String roleLevelUpInfo) {
        try {
            JSONObject args = new JSONObject(roleLevelUpInfo);
            // Only some levels are reported: 2, 5, and multiples of 10 up to 150. For example, 30
            // is sent, while 35 and 160 are not. Level 0 also passes the multiple-of-10 test.
            int roleLv = args.getInt("lv");
            if (roleLv == 2) {
                EASdkPlatform.getInstance().trackEventRoleUpdate(unity3DActivity, oneUserId,
                        args.getString("roleId"), args.getString("gameServerId"), args.getString("vip"), args.getString("lv"));

            } else if (roleLv == 5) {
                EASdkPlatform.getInstance().trackEventRoleUpdate(unity3DActivity, oneUserId,
                        args.getString("roleId"), args.getString("gameServerId"), args.getString("vip"), args.getString("lv"));

            } else if (roleLv <= 150 && roleLv % 10 == 0) {
                EASdkPlatform.getInstance().trackEventRoleUpdate(unity3DActivity, oneUserId,
                        args.getString("roleId"), args.getString("gameServerId"), args.getString("vip"), args.getString("lv"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected String getRechargeGroup() {
        // zx_type "1" gives "1010", and any other number gives "1011". A non-numeric value throws
        // NumberFormatException to the caller, PlatformHelper.getRechargeGroup.
        int rechargeType = Integer.parseInt(ResUtilities.GetResStringByName(unity3DActivity, "zx_type"));
        return String.valueOf(rechargeType == 1 ? 1010 : 1011);
    }

    @Override
    protected void RecordEvent(String eventKey) {
        // Only "12_EnterFirstScene" is mapped, to the "Tutorial_begin" ad event. Other keys are
        // ignored, and a null key throws.
        if (eventKey.equals("12_EnterFirstScene")) {
            trackAdEvent("Tutorial_begin");
        }
    }

    private void trackAdEvent(String name) {
        // Each ad event is sent with an empty parameter map.
        EASdkPlatform.getInstance().trackEventAD(name, new HashMap<>());
    }
}
