package app.gallery;

import common.BaseEvent;

/**
 * Posted by MusicPlayerService when it moves on to another track of the queue.
 */
public final class NextTrackChangedEvent extends BaseEvent {
}
