package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The view holder every list row's holder extends. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
