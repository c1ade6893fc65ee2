/*
 * Event carrying a single immutable boolean, read back through isEnabled.
 */
package app.gallery;

import common.BaseEvent;

public final class FlagToggledEvent extends BaseEvent {

    private final boolean enabled;

    public FlagToggledEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
