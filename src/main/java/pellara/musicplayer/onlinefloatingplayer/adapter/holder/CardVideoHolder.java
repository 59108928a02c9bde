/*
 * Shows one ranked video row in a RecyclerView. The constructor finds the child views, listens for
 * clicks on the more button, the checkbox and the row, and picks the checkbox icon from two
 * SuperSp flags. bindData stores the adapter position in mPosition, then fills the rank,
 * thumbnail, favorite state and four text fields from the MusicBean at that index. onClick reads
 * mPosition to pass the same list entry to the ItemListener, so bindData must run before clicks
 * are handled.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.adapter.listener.ItemListener;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.module.AdObject;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;
import pellara.musicplayer.onlinefloatingplayer.util.ImageUtil;

public class CardVideoHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView duration_tv,channel_tv,rank_tv,title_tv,views_tv;
    private ImageView img_album,mMore;
    private CheckBox love_cb;
    private View mRoot;
    /**
     * Indexed directly by adapter position and may hold AdObject entries between the MusicBean
     * items, which the rank count skips.
     */
    ArrayList mDataList;
    private Context mContext;
    int mPosition;
    ItemListener<T> mListener;

    public CardVideoHolder(View itemView, ArrayList dataList, Context context, ItemListener<T> clickListener) {
        super(itemView);

        this.duration_tv = itemView.findViewById(R.id.duration);
        this.channel_tv = itemView.findViewById(R.id.channelname);
        this.rank_tv = itemView.findViewById(R.id.rank);
        this.img_album = itemView.findViewById(R.id.vdo_img);
        this.title_tv = itemView.findViewById(R.id.title_artists);
        this.views_tv = itemView.findViewById(R.id.views);
        this.love_cb = itemView.findViewById(R.id.checkBox);
        this.mMore = itemView.findViewById(R.id.more);
        this.mRoot = itemView.findViewById(R.id.root);

        this.mDataList = dataList;
        this.mContext = context;
        this.mListener = clickListener;

        mMore.setOnClickListener(this);
        love_cb.setOnClickListener(this);
        mRoot.setOnClickListener(this);
        // With both flags set, the checkbox shows a download icon instead of the star. Its checked
        // state still comes from the favorites lookup in bindData.
        if(SuperSp.isDownloadEnable(mContext) && SuperSp.isDownloadWork(mContext)){
            love_cb.setButtonDrawable(R.drawable.ic_download_ic);
        }else{
            love_cb.setButtonDrawable(R.drawable.star_wite_full);
        }
    }

    public void bindData( int position ) {
        mPosition = position;
        int newPosition = position;
        // The rank ignores ads: each AdObject at or before this index lowers it by one. For
        // example, [music, ad, music, music] at position 3 gives newPosition 2 and rank text "3".
        for(int i = 0; i <= position; i++) {
            if(mDataList.get(i) instanceof AdObject) {
                newPosition--;
            }
        }
        MusicBean music = (MusicBean) mDataList.get(mPosition);
        rank_tv.setText((newPosition + 1) + "");
        ImageUtil.loadImage(mContext,music.getThumbnails(),img_album);
        // Both branches set the state because holders are reused and would otherwise keep the
        // previous row's checkmark.
        if(DBHelper.isFavoriteVideo(music)){
            love_cb.setChecked(true);
        }else{
            love_cb.setChecked(false);
        }

        // A null field clears the text rather than skipping it, so a reused holder does not keep
        // the old row's value.
        if(music.getTitle() != null) {
            title_tv.setText(music.getTitle());
        } else {
            title_tv.setText("");
        }
        if(music.getViewCount() != null) {
            views_tv.setText(music.getViewCount());
        } else {
            views_tv.setText("");
        }
        if(music.getDuration() != null) {
            duration_tv.setText(music.getDuration());
        } else {
            duration_tv.setText("");
        }
        if(music.getChannelTitle() != null) {
            channel_tv.setText(music.getChannelTitle());
        } else {
            channel_tv.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.more:
                mListener.onMoreItemClick((T) mDataList.get(mPosition));
                break;
            case R.id.checkBox:
                // A CheckBox toggles before its click listener runs, so isChecked() here is the
                // new state the user just chose.
                mListener.onFavoriteClick(love_cb.isChecked(),(T) mDataList.get(mPosition));
                break;
            case R.id.root:
                mListener.onItemClick((T) mDataList.get(mPosition));
                break;
        }
    }
}
