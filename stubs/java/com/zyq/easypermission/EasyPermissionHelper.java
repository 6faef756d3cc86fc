// Replaces com.zyq.easypermission.EasyPermissionHelper (EasyPermission library): keeps the
// requests waiting for the system's answer and hands each answer to its EasyPermissionResult:
// all granted → onPermissionsAccess; refused → onDismissAsk when the system won't ask again
// (shouldShowRequestPermissionRationale false for a refused one) and it returns true, else
// onPermissionsDismiss.
// A request from a FragmentActivity is made through a headless EasyPermissionFragment, so its
// answer arrives even where the activity does not forward onRequestPermissionsResult here; an
// activity that forwards (MainActivity) reaches the same request by its request code.
package com.zyq.easypermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissionHelper {

    private static final EasyPermissionHelper INSTANCE = new EasyPermissionHelper();

    private final List<EasyPermission> waiting = new ArrayList<>();

    public static EasyPermissionHelper getInstance() {
        return INSTANCE;
    }

    void request(EasyPermission permission) {
        // A new request replaces an unanswered one of the same code and permissions.
        for (int i = waiting.size() - 1; i >= 0; i--) {
            EasyPermission old = waiting.get(i);
            if (old.requestCode == permission.requestCode && Arrays.equals(old.perms, permission.perms)) {
                waiting.remove(i);
            }
        }
        waiting.add(permission);
        Activity activity = (Activity) permission.context;
        if (activity instanceof FragmentActivity) {
            EasyPermissionFragment.request((FragmentActivity) activity, permission.perms, permission.requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permission.perms, permission.requestCode);
        }
    }

    /**
     * The system's answer for requestCode; ignored when no request with that code is waiting.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        EasyPermission request = null;
        for (int i = waiting.size() - 1; i >= 0 && request == null; i--) {
            EasyPermission candidate = waiting.get(i);
            if (candidate.requestCode == requestCode && Arrays.equals(candidate.perms, permissions)) {
                request = candidate;
            }
        }
        for (int i = waiting.size() - 1; i >= 0 && request == null; i--) {
            if (waiting.get(i).requestCode == requestCode) {
                request = waiting.get(i);
            }
        }
        if (request == null) {
            return;
        }
        waiting.remove(request);
        if (activity == null) {
            activity = (Activity) request.context;
        }

        List<String> refused = new ArrayList<>();
        for (String perm : request.perms) {
            Integer state = null;
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (perm.equals(permissions[i])) {
                    state = grantResults[i];
                }
            }
            if (state == null) {
                state = ContextCompat.checkSelfPermission(activity, perm);
            }
            if (state != PackageManager.PERMISSION_GRANTED) {
                refused.add(perm);
            }
        }
        if (request.result == null) {
            return;
        }
        if (refused.isEmpty()) {
            request.result.onPermissionsAccess(requestCode);
            return;
        }
        boolean wontAskAgain = false;
        for (String perm : refused) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                wontAskAgain = true;
            }
        }
        if (!(wontAskAgain && request.result.onDismissAsk(requestCode, refused))) {
            request.result.onPermissionsDismiss(requestCode, refused);
        }
    }
}
