/*
 * Binds a MusicBean as a radio row with thumbnail, title, view count and channel line, and sends
 * taps on the root view to the ItemListener. bindData saves the position that onClick later uses
 * to look up the same list entry. Because the two share mPosition, binding must come first.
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
import pellara.musicplayer.onlinefloatingplayer.app.AppContext;
import pellara.musicplayer.onlinefloatingplayer.module.AdObject;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.util.ImageUtil;

public class RadioHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView channel_tv,title_tv,views_tv;
    private ImageView img_album;
    private View mRoot;
    /**
     * Indexed directly by adapter position, the same index onClick uses.
     */
    ArrayList mDataList;
    private Context mContext;
    int mPosition;
    ItemListener<T> mListener;

    public RadioHolder(View itemView, ArrayList dataList, Context context, ItemListener<T> clickListener) {
        super(itemView);

        this.channel_tv = itemView.findViewById(R.id.channelname);
        this.img_album = itemView.findViewById(R.id.vdo_img);
        this.title_tv = itemView.findViewById(R.id.title_artists);
        this.views_tv = itemView.findViewById(R.id.views);
        this.mRoot = itemView.findViewById(R.id.root);

        this.mDataList = dataList;
        this.mContext = context;
        this.mListener = clickListener;

        mRoot.setOnClickListener(this);
    }

    public void bindData( int position ) {
        mPosition = position;
        int newPosition = position;
        for(int i = 0; i <= position; i++) {
            if(mDataList.get(i) instanceof AdObject) {
                newPosition--;
            }
        }
        MusicBean music = (MusicBean) mDataList.get(mPosition);
        // The image is loaded with the context from AppContext rather than the one passed to the
        // constructor.
        ImageUtil.loadImage(AppContext.getAppContext(),music.getThumbnails(),img_album);
        if(music.getTitle() != null) {
            title_tv.setText(music.getTitle());
        }
        if(music.getViewCount() != null) {
            // The text gets fixed decorations: a count of 1200 shows as "1200 Views", and a
            // channel name shows as "Living: " followed by the name.
            views_tv.setText(music.getViewCount()+" Views");
        }
        if(music.getChannelTitle() != null) {
            channel_tv.setText("Living: "+music.getChannelTitle());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the root view has this listener, so the root case is the only one handled.
        switch (id){
            case R.id.root:
                mListener.onItemClick((T) mDataList.get(mPosition));
                break;
        }
    }
}
