/*
 * A BaseEvent with a single final flag, which subscribers read through isEnabled.
 */
package app.gallery;

import common.BaseEvent;

public final class ShortcutToggledEvent extends BaseEvent {

    private final boolean enabled;

    public ShortcutToggledEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
