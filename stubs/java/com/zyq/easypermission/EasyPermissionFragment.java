// Part of the replacement of com.zyq.easypermission (EasyPermission library): a headless
// fragment that makes the runtime permission request for a FragmentActivity and receives its
// answer, handing it to EasyPermissionHelper.
package com.zyq.easypermission;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissionFragment extends Fragment {

    private static final String TAG = "com.zyq.easypermission.EasyPermissionFragment";

    /** Requests made before this fragment was attached: permissions and request code. */
    private final List<String[]> waitingPerms = new ArrayList<>();
    private final List<Integer> waitingCodes = new ArrayList<>();

    static void request(FragmentActivity activity, String[] perms, int requestCode) {
        FragmentManager manager = activity.getSupportFragmentManager();
        EasyPermissionFragment fragment = (EasyPermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment != null && fragment.isAdded()) {
            fragment.requestPermissions(perms, requestCode);
            return;
        }
        if (fragment != null) {
            // On its way in: asks once attached.
            fragment.waitingPerms.add(perms);
            fragment.waitingCodes.add(requestCode);
            return;
        }
        fragment = new EasyPermissionFragment();
        fragment.waitingPerms.add(perms);
        fragment.waitingCodes.add(requestCode);
        try {
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            // Called while the manager runs its own transactions (e.g. from a fragment's
            // onCreateView): the fragment is added right after them.
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < waitingPerms.size(); i++) {
            requestPermissions(waitingPerms.get(i), waitingCodes.get(i));
        }
        waitingPerms.clear();
        waitingCodes.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, getActivity());
    }
}
