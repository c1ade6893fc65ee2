// Stand-in for the floating-window library's permission callback (s3.PermissionCallback), which is not served.
package s3;

public interface PermissionCallback {
    void onPermissionResult(boolean hasPermission);
}
