package app.gallery;

/**
 * Holds one boolean, fixed at construction.
 */
public final class FlagHolder {
   private final boolean flag;

   public FlagHolder(boolean flag) {
      this.flag = flag;
   }

   public final boolean getFlag() {
      return this.flag;
   }
}
