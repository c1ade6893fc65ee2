/*
 * Event naming a media id and an int from value, with value equality over both fields.
 */
package app.gallery;

import common.BaseEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScrollToMediaEvent extends BaseEvent {

    public static final Companion Companion = new Companion(null);

    private final long mediaId;
    private final int from;

    public ScrollToMediaEvent(long mediaId, int from) {
        this.mediaId = mediaId;
        this.from = from;
    }

    public final int getFrom() {
        return this.from;
    }

    public final long getMediaId() {
        return this.mediaId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScrollToMediaEvent)) {
            return false;
        }
        // Both the media id and from must match for two events to be equal.
        ScrollToMediaEvent scrollToMediaEvent = (ScrollToMediaEvent) obj;
        if (this.mediaId != scrollToMediaEvent.mediaId) {
            return false;
        }
        return this.from == scrollToMediaEvent.from;
    }

    @Override
    public int hashCode() {
        // Mixes the two fields as hash(mediaId) * 31 + from. For mediaId 5 and from 2,
        // Long.hashCode gives 5, so the result is 5 * 31 + 2 = 157. Equal events always hash alike
        // because equals uses the same two fields.
        return (Long.hashCode(this.mediaId) * 31) + Integer.hashCode(this.from);
    }

    @Override
    public String toString() {
        return "ScrollToMediaEvent(mediaId=" + this.mediaId + ", from=" + this.from + ')';
    }


    /**
     * It has no members; only the static Companion field refers to it.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
