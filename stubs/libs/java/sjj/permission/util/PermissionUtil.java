/*
 * Replacement for sjj.permission's util.PermissionUtil, written for this project from its callers
 * (MainActivity, ProductDetailActivity, SettingActivity, all AppCompat activities).
 * requestPermissions answers at once when every permission is held; otherwise it asks Android
 * through a small headless support Fragment added to the activity, which receives the answer in
 * its onRequestPermissionsResult (the activities do not forward theirs), reports it and removes
 * itself.
 */
package sjj.permission.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import sjj.permission.PermissionCallback;
import sjj.permission.model.Permission;

public class PermissionUtil {
    private static final int REQUEST_CODE = 1;

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        boolean held = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                held = false;
            }
        }
        if (held) {
            callback.onGranted(new Permission(permissions[0], true));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "sjj.permission.request").commitNowAllowingStateLoss();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    public static class RequestFragment extends Fragment {
        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                // Recreated by the system after the activity was rebuilt: nobody to answer.
                return;
            }
            // Android gives empty arrays when the request was interrupted: that counts as refused.
            String first = permissions.length > 0 ? permissions[0] : null;
            if (grantResults.length == 0) {
                callback.onDenied(new Permission(first, false));
                return;
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    callback.onDenied(new Permission(permissions[i], false));
                    return;
                }
            }
            callback.onGranted(new Permission(first, true));
        }
    }
}
