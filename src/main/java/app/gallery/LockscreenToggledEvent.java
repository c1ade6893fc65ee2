/*
 * Event holding one boolean, set by the constructor and never changed, read via isEnabled.
 */
package app.gallery;

import common.BaseEvent;

public final class LockscreenToggledEvent extends BaseEvent {

    private final boolean enabled;

    public LockscreenToggledEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
