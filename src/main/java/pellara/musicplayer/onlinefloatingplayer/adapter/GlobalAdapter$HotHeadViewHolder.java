package pellara.musicplayer.onlinefloatingplayer.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a heading row. mTextView is filled by its ViewBinding.
 */
public class GlobalAdapter$HotHeadViewHolder extends RecyclerView.ViewHolder {


    TextView mTextView;

    protected GlobalAdapter$HotHeadViewHolder() {
        super(null);

    }
}
