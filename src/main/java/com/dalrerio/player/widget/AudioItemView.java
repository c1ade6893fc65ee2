/*
 * A list row view that inflates its own layout and exposes the holder, cover image, title and size
 * views as public fields for callers to fill. Once this view has been inflated from XML, it
 * applies insets to the holder.
 */
package com.dalrerio.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrerio.commons.extensions.ViewExtensions;
import com.smart.player.music.videoplayer.hd.video.player.cn.R;

public class AudioItemView extends RelativeLayout {
    public RelativeLayout audioItemHolder;
    public ImageView coverImage;
    public TextView sizeView;
    public TextView titleView;

    public AudioItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    private void initViews() {
        // Passing this as root attaches the layout's views as children, so the findViewById calls
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_audio_item, this);
        this.audioItemHolder = (RelativeLayout) findViewById(R.id.audio_item_holder);
        this.coverImage = (ImageView) findViewById(R.id.imgv_cover);
        this.titleView = (TextView) findViewById(R.id.txtv_title);
        this.sizeView = (TextView) findViewById(R.id.txtv_size);
    }

    @Override // android.view.View
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only when this view is itself inflated from XML, after initViews has already set
        // audioItemHolder.
        ViewExtensions.applyInsets(getContext(), this.audioItemHolder);
    }
}
