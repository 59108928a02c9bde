/*
 * Binds a MusicBean into a compact ranked row with title and channel but no thumbnail, and sends
 * taps on the more button or the row to the ItemListener. bindData stores the adapter position
 * that onClick uses to fetch the same entry, so it must run before clicks.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.adapter.listener.ItemListener;
import pellara.musicplayer.onlinefloatingplayer.module.AdObject;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;

public class SimpleVideoHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView channel_tv,rank_tv,title_tv;
    private ImageView mMore;
    private View mRoot;
    ArrayList mDataList;
    private Context mContext;
    private int mPosition;
    ItemListener<T> mListener;

    public SimpleVideoHolder(View itemView, ArrayList dataList, Context context, ItemListener<T> clickListener) {
        super(itemView);

        this.channel_tv = itemView.findViewById(R.id.channelname);
        this.rank_tv = itemView.findViewById(R.id.rank);
        this.title_tv = itemView.findViewById(R.id.title_artists);
        this.mMore = itemView.findViewById(R.id.more);
        this.mRoot = itemView.findViewById(R.id.root);

        this.mDataList = dataList;
        this.mContext = context;
        this.mListener = clickListener;

        mMore.setOnClickListener(this);
        mRoot.setOnClickListener(this);
    }

    public void bindData( int position ) {
        mPosition = position;
        int newPosition = position;
        // Counts the ads up to and including this index and subtracts them. With [ad, music, ad,
        // music], position 3 gives newPosition 1 and rank text "2".
        for(int i = 0; i <= position; i++) {
            if(mDataList.get(i) instanceof AdObject) {
                newPosition--;
            }
        }
        MusicBean music = (MusicBean) mDataList.get(mPosition);
        rank_tv.setText((newPosition + 1) + "");
        // Title and channel are passed straight through; TextView shows a null value as empty
        // text.
        title_tv.setText(music.getTitle());
        channel_tv.setText(music.getChannelTitle());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both registered views route here, and the id picks between the more-menu and item
        // callbacks.
        switch (id){
            case R.id.more:
                mListener.onMoreItemClick((T) mDataList.get(mPosition));
                break;
            case R.id.root:
                mListener.onItemClick((T) mDataList.get(mPosition));
                break;
        }
    }
}
