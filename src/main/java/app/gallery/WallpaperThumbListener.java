package app.gallery;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;
import com.dalrerio.commons.extensions.ViewExtensionsKt;
import imageload.GlideDataSource;
import imagerequest.LoadListener;
import imagetarget.LoadTarget;

/**
 * Its only effect is hiding the holder's progress bar. A failed load leaves that bar visible.
 */
public final class WallpaperThumbListener implements LoadListener<Drawable> {
   final WallpaperGridItem.WallpaperViewHolder holder;

   WallpaperThumbListener(WallpaperGridItem.WallpaperViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public boolean onLoadFailed(GlideException error, Object model, LoadTarget<Drawable> target, boolean isFirstResource) {
      return false;
   }

   @Override
   public boolean onResourceReady(Drawable resource, Object model, LoadTarget<Drawable> target, GlideDataSource dataSource, boolean isFirstResource) {
      ViewExtensionsKt.hide(this.holder.getProgressBar());
      return false;
   }
}
