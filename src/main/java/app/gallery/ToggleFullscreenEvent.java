/*
 * Empty BaseEvent subclass; posting it is the whole signal.
 */
package app.gallery;

import common.BaseEvent;

public final class ToggleFullscreenEvent extends BaseEvent {
}
