package app.gallery;

import common.BaseEvent;

/**
 * Posted by the ads dialog with the user's answer; unlocked turns "show ads" on.
 */
public final class UnlockEvent extends BaseEvent {

    private final boolean unlocked;

    public UnlockEvent(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public final boolean isUnlocked() {
        return this.unlocked;
    }
}
