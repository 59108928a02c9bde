/*
 * Shows playlist cards in a RecyclerView. The adapter inflates one card layout per row and binds
 * each PlaylistBean's title and cover. Each holder passes its bound playlist to the IHomeListener
 * when its root is tapped.
 */
package pellara.musicplayer.onlinefloatingplayer.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistBean;
import pellara.musicplayer.onlinefloatingplayer.util.ImageUtil;

/**
 * Grid of playlist cards (cover URL and title); a tap hands the playlist to IHomeListener.
 */
public class NormalItemAdapter extends RecyclerView.Adapter<NormalItemAdapter.ItemHolder> {
    private IHomeListener mListener;
    /**
     * Kept as passed, not copied; the count and rows always follow this list.
     */
    private List<PlaylistBean> mDataList;
    private Context mContext;

    public NormalItemAdapter(IHomeListener listener, List<PlaylistBean> dataList, Context context) {
        mListener = listener;
        mDataList = dataList;
        mContext = context;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context, not the parent's.
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_normal_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.bindData(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        ImageView mIvCover;
        TextView mTvTitle;
        /**
         * Set on every bind; the click listener reads it at tap time, so a recycled holder reports
         * the playlist it currently shows.
         */
        PlaylistBean mPlaylist;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.item_img);
            mTvTitle = itemView.findViewById(R.id.item_title);
            // Attached once per holder here, not on each bind.
            itemView.findViewById(R.id.rootLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onPlaylistItemClick(mPlaylist);
                }
            });
        }

        void bindData(PlaylistBean playlist) {
            mPlaylist = playlist;
            mTvTitle.setText(playlist.getTitle());
            // The cover is loaded from the playlist's thumbnail URL by ImageUtil.
            ImageUtil.loadImage(mContext, playlist.getThumbnail(), mIvCover);
        }
    }
}
