// Stand-in for the floating-window library's builder, which is not served.
package floatwindow;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class FloatWindow {

    private FloatWindow() {
    }

    public static final class Builder {
        Context context;
        View view;
        boolean draggable;
        boolean dismissable;
        boolean sticky;
        boolean overlay;
        Class<? extends Activity> activityClass;
        PermissionCallback callback;

        public Builder with(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        /** A long press hides the control. */
        public Builder setDismissable(boolean dismissable) {
            this.dismissable = dismissable;
            return this;
        }

        /** On release the control snaps to the nearer side of the screen. */
        public Builder setSticky(boolean sticky) {
            this.sticky = sticky;
            return this;
        }

        /** Shown above other apps; needs the overlay permission. */
        public Builder setOverlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        /** The activity a tap on the control opens. */
        public Builder setActivityClass(Class<? extends Activity> activityClass) {
            this.activityClass = activityClass;
            return this;
        }

        public Builder setCallback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public FloatControl build() {
            return new FloatControl(this);
        }
    }
}
