/*
 * Immutable event carrying an app.media MediaItem as its source value.
 */
package app.gallery;

import app.media.MediaItem;

public final class TrackChangedEvent {
   private final MediaItem source;

   public TrackChangedEvent(MediaItem source) {
      this.source = source;
   }

   public final MediaItem getSource() {
      return this.source;
   }
}
