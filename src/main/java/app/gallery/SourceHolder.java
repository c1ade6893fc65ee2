package app.gallery;

import app.media.MediaItem;

/**
 * Holds one MediaItem as given, without a null check.
 */
public final class SourceHolder {
   private final MediaItem source;

   public SourceHolder(MediaItem source) {
      this.source = source;
   }

   public final MediaItem getSource() {
      return this.source;
   }
}
