// Replaces com.zyq.easypermission.EasyPermission (EasyPermission library): checks permissions
// with ContextCompat.checkSelfPermission and asks for the missing ones through the platform's
// runtime request; the answer reaches the EasyPermissionResult through EasyPermissionHelper.
// openAppDetails opens the app's settings screen for result with request code 2048.
package com.zyq.easypermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class EasyPermission {

    /** Request code of the app settings screen opened by openAppDetails. */
    static final int APP_DETAILS_REQUEST_CODE = 2048;

    int requestCode;
    Context context;
    String[] perms = new String[0];
    EasyPermissionResult result;

    public static EasyPermission build() {
        return new EasyPermission();
    }

    public EasyPermission mRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission mContext(Context context) {
        this.context = context;
        return this;
    }

    public EasyPermission mPerms(String... perms) {
        this.perms = perms;
        return this;
    }

    public EasyPermission mResult(EasyPermissionResult result) {
        this.result = result;
        return this;
    }

    /**
     * All granted: onPermissionsAccess at once. Otherwise the system asks for them (the context
     * must be an Activity) and the answer comes through EasyPermissionHelper.
     */
    public void requestPermission() {
        if (hasPermission(context)) {
            if (result != null) {
                result.onPermissionsAccess(requestCode);
            }
            return;
        }
        EasyPermissionHelper.getInstance().request(this);
    }

    /**
     * Whether all the given permissions (none given: those of mPerms) are granted.
     */
    public boolean hasPermission(Context context, String... perms) {
        String[] check = perms.length == 0 ? this.perms : perms;
        for (String perm : check) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the message; "去设置" opens this app's system settings screen with
     * startActivityForResult(…, 2048), so the caller's onActivityResult can check again.
     */
    public void openAppDetails(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, APP_DETAILS_REQUEST_CODE);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
