/*
 * Animates a Lottie view between its start frame (unchecked) and end frame (checked) and tints
 * every layer with one color. The view's tag remembers the last state, so a repeat call with the
 * same state does nothing.
 */
package app.gallery;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import kotlin.jvm.internal.Intrinsics;

public final class LottieViewExtensionsKt {
   /**
    * frameInfo is ignored. SRC_IN keeps each layer's alpha but replaces its color with the given
    * one.
    */
   private static final ColorFilter createColorFilter(int color, LottieFrameInfo<ColorFilter> frameInfo) {
      return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
   }

   public static final void toggleLottieAnimation(LottieAnimationView view, boolean checked, int color) {
      // The tag holds the last applied state; without one the animation jumps straight to its end frame.
      boolean firstRun;
      if (view.getTag() == null) {
         firstRun = true;
      } else {
         firstRun = false;
      }

      if (!Intrinsics.areEqual(view.getTag(), checked)) {
         // A speed of 2.5 plays forward toward the end frame when checked, and -2.5 plays backward
         // toward the start frame.
         float speed = 2.5F;
         if (!checked) {
            speed = -2.5F;
         }

         view.setSpeed(speed);
         if (firstRun) {
            float progress;
            if (checked) {
               progress = 1.0F;
            } else {
               progress = 0.0F;
            }

            view.setProgress(progress);
         } else {
            view.playAnimation();
         }

         view.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, frameInfo -> createColorFilter(color, frameInfo));
         view.setTag(checked);
      }

   }
}
