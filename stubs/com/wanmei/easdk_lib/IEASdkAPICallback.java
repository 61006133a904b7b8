// Stand-in for the publisher's SDK: the callbacks that HWSDKService implements.
package com.wanmei.easdk_lib;

public interface IEASdkAPICallback {

    interface ISdkInitCallback {
        void onInitFinish();
    }

    interface ISdkLoginCallback {
        void onLoginSuccess(String onePlayerId, String oneJwt);

        void onLoginCancel();

        void onLoginFail();
    }

    interface ISdkLogoutCallback {
        void onLogoutSuccess();
    }

    interface ISdkPayCallback {
        void onPaySuccess(String s);

        void onPayCancel();

        void onPayFail();
    }

    interface ISdkFbShareCallback {
        void onShareSuccess();

        void onShareCancel();

        void onShareError();
    }
}
