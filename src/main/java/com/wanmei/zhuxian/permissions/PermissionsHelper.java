/*
 * Keeps one pending AsyncSubject per request code. request stores the subject and asks the
 * activity; MainActivity later hands the answer to onRequestPermissionsResult, which removes the
 * subject and emits the combined result. A second request with the same code, made before the
 * first is answered, replaces the stored subject, so the first subject then never emits.
 */
package com.wanmei.zhuxian.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

/**
 * Runtime permissions: a request's answer, handed on by the activity's onRequestPermissionsResult,
 * is emitted to the Observable that request returned.
 */
public class PermissionsHelper {
    private static PermissionsHelper instance = null;

    /**
     * Keyed by request code. An entry lives from request until its answer arrives.
     */
    private final SparseArray<AsyncSubject<Boolean>> pending = new SparseArray<>();

    public static PermissionsHelper getInstance() {
        if (instance == null) {
            instance = new PermissionsHelper();
        }
        return instance;
    }

    public boolean isGranted(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits true once every permission of the request is granted, false otherwise.
     */
    public Observable<Boolean> request(Activity activity, PermissionRequest request) {
        // An AsyncSubject emits its last value once it completes, so a subscriber that arrives
        // after the answer still gets it.
        AsyncSubject<Boolean> result = AsyncSubject.create();
        // The subject is stored before asking, so the answer can find it.
        pending.put(request.getRequestCode(), result);
        activity.requestPermissions(request.getPermissions(), request.getRequestCode());
        return result;
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        AsyncSubject<Boolean> result = pending.get(requestCode);
        // An unknown code, or an answer to a request already handled, is ignored.
        if (result == null) {
            return;
        }
        pending.remove(requestCode);
        // An empty result array starts and stays false, so it counts as denied. For example,
        // {GRANTED, DENIED} gives true & true & false = false.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        result.onNext(granted);
        result.onComplete();
    }
}
