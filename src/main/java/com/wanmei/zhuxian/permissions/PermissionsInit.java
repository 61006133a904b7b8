/*
 * Builds the camera request. Its code 1001 is what PermissionsHelper matches the activity's answer
 * against.
 */
package com.wanmei.zhuxian.permissions;

import android.Manifest;

public class PermissionsInit {
    private static final int CAMERA_REQUEST_CODE = 1001;

    public static PermissionRequest getCameraPermissionRequset() {
        return new PermissionRequest(CAMERA_REQUEST_CODE, Manifest.permission.CAMERA);
    }
}
