/*
 * Replacement for sjj.permission's model.Permission, written for this project from its callers
 * (the PermissionCallback implementations in MainActivity, ProductDetailActivity and
 * SettingActivity): one permission name and whether it is granted.
 */
package sjj.permission.model;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
