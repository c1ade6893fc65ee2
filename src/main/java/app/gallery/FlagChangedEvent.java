package app.gallery;

import common.BaseEvent;

/**
 * Carries only whether the flag is enabled, read through isEnabled().
 */
public final class FlagChangedEvent extends BaseEvent {

    private final boolean enabled;

    public FlagChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
