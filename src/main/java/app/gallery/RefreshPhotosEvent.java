/*
 * Event carrying the enforceRefresh flag, with value equality: any two instances holding the same
 * flag are equal.
 */
package app.gallery;

import common.BaseEvent;

public final class RefreshPhotosEvent extends BaseEvent {

    private final boolean enforceRefresh;

    public RefreshPhotosEvent(boolean enforceRefresh) {
        this.enforceRefresh = enforceRefresh;
    }

    public final boolean getEnforceRefresh() {
        return this.enforceRefresh;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RefreshPhotosEvent)) {
            return false;
        }
        RefreshPhotosEvent refreshPhotosEvent = (RefreshPhotosEvent) obj;
        return this.enforceRefresh == refreshPhotosEvent.enforceRefresh;
    }

    @Override
    public int hashCode() {
        // Produces 1 for true and 0 for false, which agrees with equals because equals compares
        // only the flag.
        boolean refresh = this.enforceRefresh;
        int hash = refresh ? 1 : 0;
        if (hash != 0) {
            hash = 1;
        }
        return hash;
    }

    @Override
    public String toString() {
        return "RefreshPhotosEvent(isEnforceRefresh=" + this.enforceRefresh + ')';
    }
}
