/*
 * One holder is the click listener for its three views. bindData records the position and fills
 * the row. onClick reads the item at that same position from the list the adapter passed in, so
 * the holder and the adapter must share one list. The favourite state is read from DBHelper on
 * every bind.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;

/**
 * Song row of item_folder_detail_list: title, channel, the loved box (checked for favourites) and
 * the more icon. The row, the box and the icon report to the IVideoItemListener.
 */
public class SimpleSongHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView title_tv, channel_tv;
    private CheckBox love_cb;
    private View mMore, mRoot;
    private ArrayList<Object> mDataList;
    private IVideoItemListener mListener;
    /**
     * The position of the last bind; onClick reads the list at this index.
     */
    private int mPosition;

    public SimpleSongHolder(View itemView, ArrayList<Object> dataList, Context context, IVideoItemListener listener) {
        super(itemView);
        this.title_tv = itemView.findViewById(R.id.title_artists);
        this.channel_tv = itemView.findViewById(R.id.channelname);
        this.love_cb = itemView.findViewById(R.id.checkBox);
        this.mMore = itemView.findViewById(R.id.more);
        this.mRoot = itemView.findViewById(R.id.root);
        this.mDataList = dataList;
        this.mListener = listener;

        mMore.setOnClickListener(this);
        love_cb.setOnClickListener(this);
        mRoot.setOnClickListener(this);
    }

    public void bindData(int position) {
        mPosition = position;
        // The element at this position must be a MusicBean; any other type throws
        // ClassCastException.
        MusicBean music = (MusicBean) mDataList.get(position);
        title_tv.setText(music.getTitle());
        channel_tv.setText(music.getChannelTitle());
        // Queried on every bind, so a recycled row shows the current favourite state.
        love_cb.setChecked(DBHelper.isFavoriteVideo(music));
    }

    @Override
    public void onClick(View view) {
        // Uses the stored bind position rather than getAdapterPosition, so it reads whatever the
        // list holds at that index now.
        MusicBean music = (MusicBean) mDataList.get(mPosition);
        int id = view.getId();
        if (id == R.id.more) {
            mListener.onMoreItemClick(music);
        } else if (id == R.id.checkBox) {
            // The box has already toggled, so isChecked is the state the user asked for.
            mListener.onLovedClick(love_cb.isChecked(), music);
        } else {
            // Any view other than the more icon and the box, which here means the root, counts as
            // a tap on the row.
            mListener.onItemClick(music);
        }
    }
}
