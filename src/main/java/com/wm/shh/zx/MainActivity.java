/*
 * Unity's launcher activity. On creation it installs HWSDKService as the SDK adapter and
 * initialises it and PlatformHelper, and it passes permission answers on to PermissionsHelper.
 */
package com.wm.shh.zx;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;
import com.wanmei.zhuxian.permissions.PermissionsHelper;

/**
 * The launcher: sets up the SDK adapter and the bridge before Unity calls them.
 */
public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKService.instance = new HWSDKService();
        // The adapter gets its activity before initSDK runs.
        SDKService.instance.unity3DActivity = this;
        SDKService.instance.initSDK();
        PlatformHelper.getInstance().init(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Completes the Observable of the matching PermissionsHelper request.
        PermissionsHelper.getInstance().onRequestPermissionsResult(requestCode, grantResults);
    }
}
