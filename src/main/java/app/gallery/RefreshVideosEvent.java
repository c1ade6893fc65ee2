/*
 * Event holding a single boolean, set once in the constructor and read through isEnabled.
 */
package app.gallery;

import common.BaseEvent;

public final class RefreshVideosEvent extends BaseEvent {

    private final boolean enabled;

    public RefreshVideosEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
