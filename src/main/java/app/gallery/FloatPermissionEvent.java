/*
 * Event carrying one boolean fixed at construction and exposed through isEnabled.
 */
package app.gallery;

import common.BaseEvent;

public final class FloatPermissionEvent extends BaseEvent {

    private final boolean enabled;

    public FloatPermissionEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
