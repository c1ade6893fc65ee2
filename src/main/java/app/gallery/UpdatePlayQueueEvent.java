/*
 * Event with no data of its own; only its type tells it apart from other BaseEvent subclasses.
 */
package app.gallery;

import common.BaseEvent;

public final class UpdatePlayQueueEvent extends BaseEvent {
}
