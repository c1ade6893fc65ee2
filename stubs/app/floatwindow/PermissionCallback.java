// Stand-in for the floating-window library's permission callback, which is not served.
package floatwindow;

public interface PermissionCallback {
    void onPermissionResult(boolean hasPermission);
}
