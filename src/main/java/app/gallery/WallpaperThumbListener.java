/*
 * Glide request listener created on each bind that hides the holder's progress bar once the
 * thumbnail load finishes, whether it failed or succeeded.
 */
package app.gallery;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;
import com.dalrerio.commons.extensions.ViewExtensionsKt;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Its only effect is hiding the holder's progress bar when a load ends.
 */
public final class WallpaperThumbListener implements RequestListener<Drawable> {
   final WallpaperGridItem.WallpaperViewHolder holder;

   WallpaperThumbListener(WallpaperGridItem.WallpaperViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
      ViewExtensionsKt.hide(this.holder.getProgressBar());
      // Returning false lets Glide carry on with its default failure handling, such as setting an
      // error drawable on the target.
      return false;
   }

   @Override
   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      ViewExtensionsKt.hide(this.holder.getProgressBar());
      // Returning false lets Glide put the loaded drawable into the target itself.
      return false;
   }
}
