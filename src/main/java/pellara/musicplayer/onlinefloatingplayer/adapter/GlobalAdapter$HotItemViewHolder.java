package pellara.musicplayer.onlinefloatingplayer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * onItemClick is wired by its ViewBinding to clicks on global_item.
 */
public class GlobalAdapter$HotItemViewHolder extends RecyclerView.ViewHolder {

    ImageView mImageView;
    TextView mTextTitle;

    protected GlobalAdapter$HotItemViewHolder() {
        super(null);
    }

    void onItemClick() {
        throw null;
    }
}
