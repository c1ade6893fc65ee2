package app.gallery;

import common.BaseEvent;

public final class FlagSetEvent extends BaseEvent {

    private final boolean enabled;

    public FlagSetEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
