/*
 * Carries one boolean flag as an immutable event value.
 */
package app.gallery;

public final class PlaybackStateEvent {
   private final boolean flag;

   public PlaybackStateEvent(boolean flag) {
      this.flag = flag;
   }

   public final boolean getFlag() {
      return this.flag;
   }
}
