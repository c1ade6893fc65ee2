/*
 * Event carrying one immutable flag; as a BaseEvent it reaches onEvent(BaseEvent) subscribers.
 */
package app.gallery;

import common.BaseEvent;

public final class DisplayFileNamesEvent extends BaseEvent {

    private final boolean enabled;

    public DisplayFileNamesEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
