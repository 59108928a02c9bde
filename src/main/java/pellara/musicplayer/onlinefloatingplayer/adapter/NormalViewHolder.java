package pellara.musicplayer.onlinefloatingplayer.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the plain item rows of LoadingAdapter.
 */
public class NormalViewHolder extends RecyclerView.ViewHolder {

    public NormalViewHolder(View itemView) {
        super(itemView);
    }
}
