/*
 * Binds one Wallpaper into a grid cell. Tapping the cell opens ShowLargeImageActivity with the
 * wallpaper's detail and thumbnail image URIs, while Glide loads the thumbnail and a progress bar
 * shows. The layout and holder creation come from the ViewTypeAdapter overrides.
 * WallpaperThumbListener receives the holder so it can hide the progress bar when the load ends,
 * whether it succeeded or failed. The name label is always hidden.
 */
package app.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.dalrerio.commons.extensions.ViewExtensionsKt;
import com.dalrerio.player.activities.ShowLargeImageActivity;
import com.dalrerio.player.models.Wallpaper;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

public final class WallpaperGridItem extends ViewTypeAdapter<Wallpaper, WallpaperGridItem.WallpaperViewHolder> {
   public WallpaperGridItem(Wallpaper data, int viewType) {
      super(data, viewType);
   }

   /**
    * Click target taking the item explicitly.
    */
   private static final void openLargeImage(WallpaperGridItem item, View view) {
      // The view argument is unused; the context and both URIs come from the item and its
      // wallpaper data.
      Context context = item.getContext();
      Uri detailUri = Uri.parse(item.getRealData().getDetailImg());
      Uri thumbUri = Uri.parse(item.getRealData().getThumbImg());
      String title = item.getContext().getString(R.string.main_wallpaper);
      ShowLargeImageActivity.Companion.startWithUri(context, detailUri, thumbUri, title);
   }

   @Override
   public void bindViewHolder(WallpaperGridItem.WallpaperViewHolder holder, boolean selected) {
      // Each bind replaces the previous listener, so a recycled holder opens the wallpaper it is
      // currently bound to.
      holder.getItemHolder().setOnClickListener(view -> openLargeImage(this, view));
      // Shown before each load. WallpaperThumbListener hides it when the load ends.
      ViewExtensionsKt.show(holder.getProgressBar());
      // centerCrop fills the thumbnail view. Calling into() on a reused ImageView cancels that
      // view's earlier Glide request, so a stale image does not land in a recycled cell.
      Glide.with(this.getContext()).load(this.getRealData().getThumbImg()).centerCrop().listener(new WallpaperThumbListener(holder)).into(holder.getThumbnail());
      ViewExtensionsKt.hide(holder.getNameView());
   }

   @Override
   protected WallpaperGridItem.WallpaperViewHolder createViewHolder(View root) {
      return new WallpaperGridItem.WallpaperViewHolder(root);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.wallpaper_item_grid;
   }

   public static final class WallpaperViewHolder extends BaseViewHolder {
      private final RelativeLayout itemHolder;
      private final ImageView checkView;
      private final ImageView playOutline;
      private final TextView nameView;
      private final TextView durationView;
      private final ProgressBar progressBar;
      private final ImageView thumbnail;

      /**
       * The wallpaper_item_grid layout is expected to provide these ids with these view types. A
       * mismatched type throws ClassCastException at the cast.
       */
      public WallpaperViewHolder(View view) {
         super(view);
         View child = view.findViewById(R.id.media_item_holder);
         this.itemHolder = (RelativeLayout)child;
         child = view.findViewById(R.id.medium_thumbnail);
         this.thumbnail = (ImageView)child;
         child = view.findViewById(R.id.medium_check);
         this.checkView = (ImageView)child;
         child = view.findViewById(R.id.play_outline);
         this.playOutline = (ImageView)child;
         child = view.findViewById(R.id.medium_name);
         this.nameView = (TextView)child;
         child = view.findViewById(R.id.video_duration);
         this.durationView = (TextView)child;
         child = view.findViewById(R.id.progress);
         this.progressBar = (ProgressBar)child;
      }

      public RelativeLayout getItemHolder() {
         return this.itemHolder;
      }

      public TextView getNameView() {
         return this.nameView;
      }

      public ProgressBar getProgressBar() {
         return this.progressBar;
      }

      public ImageView getThumbnail() {
         return this.thumbnail;
      }
   }
}
