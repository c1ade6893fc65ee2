/*
 * Carries no data; subscribers react to its type alone.
 */
package app.gallery;

import common.BaseEvent;

public final class FullscreenExitedEvent extends BaseEvent {
}
