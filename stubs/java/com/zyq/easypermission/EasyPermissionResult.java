// Replaces com.zyq.easypermission.EasyPermissionResult (EasyPermission library): the answer to
// EasyPermission.requestPermission(); callers override what they need.
package com.zyq.easypermission;

import java.util.List;

public abstract class EasyPermissionResult {

    /** Every permission asked for is granted. */
    public void onPermissionsAccess(int requestCode) {
    }

    /** Some were refused; perms are the refused ones. */
    public void onPermissionsDismiss(int requestCode, List<String> perms) {
    }

    /**
     * Some were refused and the system will not ask for them again. Return true when handled
     * here (e.g. by EasyPermission.openAppDetails); false passes the refusal on to
     * onPermissionsDismiss.
     */
    public boolean onDismissAsk(int requestCode, List<String> perms) {
        return false;
    }
}
