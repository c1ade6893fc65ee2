package app.gallery;

import common.BaseEvent;

/**
 * Posted by MusicPlayerService when it stops playing for good (closed, or the queue ended).
 */
public final class MusicServiceStoppedEvent extends BaseEvent {
}
