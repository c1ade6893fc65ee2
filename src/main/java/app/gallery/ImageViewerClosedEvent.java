package app.gallery;

import common.BaseEvent;

/**
 * Posted when the large-image viewer closes after showing a file, so that a media list may refresh.
 */
public final class ImageViewerClosedEvent extends BaseEvent {
}
