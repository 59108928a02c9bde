/*
 * Fills one search-result row for whichever of three item types sits at the bound position,
 * choosing the text fields and the cover source by type. Taps on the root and the more button go
 * to the ItemListener. bindData records the index in mPosition before reading the item, and
 * onClick uses that index to fetch the entry it passes on, so a click refers to the last bound
 * position. Covers come either from a URL through Glide or from a Firebase Storage path built on
 * the root reference the constructor keeps.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter.holder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.adapter.NormalViewHolder;
import pellara.musicplayer.onlinefloatingplayer.adapter.listener.ItemListener;
import pellara.musicplayer.onlinefloatingplayer.home.HomeChannel;
import pellara.musicplayer.onlinefloatingplayer.home.HomePlaylist;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistBean;
import pellara.musicplayer.onlinefloatingplayer.util.ImageUtil;

/**
 * Binds a PlaylistBean (title, description, count and cover), a HomeChannel or a HomePlaylist
 * (title, channel and cover) into the same row layout.
 */
public class SearchPlaylistHolder<T> extends NormalViewHolder implements View.OnClickListener {
    private TextView title_tv,channel_tv,tv_count;
    private ImageView mCover,mMore;
    private View mRoot;
    private List<Object> mDataList;
    private int mPosition;
    private Context mContext;
    private ItemListener<T> mListener;
    FirebaseStorage storage;
    StorageReference storageRef;
    public SearchPlaylistHolder(View itemView, List<Object> dataList, Context context, ItemListener<T> clickListener) {
        super(itemView);

        channel_tv = itemView.findViewById(R.id.channelname);
        mCover = itemView.findViewById(R.id.iv_cover);
        title_tv = itemView.findViewById(R.id.title_artists);
        tv_count = itemView.findViewById(R.id.tv_count);
        mMore = itemView.findViewById(R.id.more);
        mRoot = itemView.findViewById(R.id.root);

        mDataList = dataList;
        mContext = context;
        this.mListener = clickListener;
        mMore.setOnClickListener(this);

        mRoot.setOnClickListener(this);
        storage=FirebaseStorage.getInstance();
        storageRef= storage.getReference();
    }

    public void bindData( int position ) {
        mPosition = position;
        Object object = mDataList.get(mPosition);
        if(object instanceof PlaylistBean){
            PlaylistBean playlist = (PlaylistBean) object;
            title_tv.setText(playlist.getTitle());
            channel_tv.setText(playlist.getDescription());
            // Only this branch sets the count view; rows bound to the other types keep whatever
            // count a reused holder showed.
            tv_count.setText(playlist.getCount());
            String img=playlist.getThumbnail();
            if(img != null){
                // A value containing "http" is loaded as a URL. Anything else, such as "a.jpg",
                // becomes the Storage path music/utunes_image/a.jpg.
                if(img.contains("http")){
                    Glide.with(mContext)
                            .load(Uri.parse(img))
                            .into(mCover);
                }else{
                    StorageReference imageRef = storageRef.child("music/utunes_image/"+img);
                    ImageUtil.loadImage(mContext,imageRef,mCover);
                }

            }
        } else if(object instanceof HomeChannel){
            HomeChannel channel = (HomeChannel) object;
            title_tv.setText(channel.getTitle());
            channel_tv.setText(channel.getChannelTitle());
            String img=channel.getThumbnail();
            // Channels load only URL thumbnails; a null or non-URL value leaves the previous cover
            // in place.
            if(img != null && img.contains("http")){
                Glide.with(mContext)
                        .load(Uri.parse(img))
                        .into(mCover);
            }
        } else if(object instanceof HomePlaylist){
            // A channel's playlist: title, channel and a URL cover.
            HomePlaylist playlist = (HomePlaylist) object;
            title_tv.setText(playlist.getTitle());
            channel_tv.setText(playlist.getChannelTitle());
            // Any non-null thumbnail is parsed as a URI, without the http check the other branches
            // use.
            if(playlist.getThumbnail() != null){
                Glide.with(mContext).load(Uri.parse(playlist.getThumbnail())).into(mCover);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The same callback serves both views and decides by view id: the more button and the root
        // trigger different listener calls with the same item.
        int id = view.getId();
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
