/*
 * Replacement for sjj.permission's PermissionCallback, written for this project from its callers
 * (MainActivity, ProductDetailActivity, SettingActivity): the answer to
 * PermissionUtil.requestPermissions, given once per request.
 */
package sjj.permission;

import sjj.permission.model.Permission;

public interface PermissionCallback {
    /** Every permission asked for is held; permission is the first of them. */
    void onGranted(Permission permission);

    /** permission is the first one that was refused. */
    void onDenied(Permission permission);
}
