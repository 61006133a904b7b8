package com.wanmei.zhuxian.permissions;

/**
 * Permissions asked for together, and the request code their answer comes back with.
 */
public class PermissionRequest {
    private final String[] permissions;
    private final int requestCode;

    public PermissionRequest(int requestCode, String... permissions) {
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
