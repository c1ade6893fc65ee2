package app.gallery;

import app.media.MediaItem;
import common.BaseEvent;

/**
 * Posted by MusicPlayerService about once a second while a track plays; carries that track.
 */
public final class ProgressUpdatedEvent extends BaseEvent {
    private final MediaItem track;

    public ProgressUpdatedEvent(MediaItem track) {
        this.track = track;
    }

    public final MediaItem getTrack() {
        return this.track;
    }
}
