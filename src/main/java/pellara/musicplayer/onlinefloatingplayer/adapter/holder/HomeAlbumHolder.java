/*
 * Binds a HomePlaylist into a cover-and-title tile and forwards taps on the whole item view to the
 * ItemListener. bindData stores the position that onClick later uses to fetch the item. The cover
 * reference is built from a Firebase Storage root that each holder creates once.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.adapter.listener.ItemListener;
import pellara.musicplayer.onlinefloatingplayer.home.HomePlaylist;
import pellara.musicplayer.onlinefloatingplayer.util.ImageUtil;

public class HomeAlbumHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView mIvCover;
    private TextView mTvTitle;
    private List<Object> mDataList;
    int mPosition;
    private Context mContext;
    private ItemListener<T> mListener;
    private FirebaseStorage storage;
    private StorageReference storageRef;

    public HomeAlbumHolder(View itemView, List<Object> dataList, Context context, ItemListener<T> clickListener) {
        super(itemView);
        mContext = context;
        mIvCover = itemView.findViewById(R.id.iv_cover);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        itemView.setOnClickListener(this);
        mListener = clickListener;
        mDataList = dataList;
        storage= FirebaseStorage.getInstance();
        storageRef =  storage.getReference();
    }

    public void bindData(int position) {
        mPosition = position;
        Object object = mDataList.get(position);
        // Any other object type leaves the tile showing whatever it last bound.
        if(object instanceof HomePlaylist) {
            HomePlaylist albumBean = (HomePlaylist) object;
            mTvTitle.setText(albumBean.getTitle());
            String img=albumBean.getThumbnail();
            // The thumbnail is a file name under music/utunes_image/ in the default Storage
            // bucket, and ImageUtil loads the image from that reference.
            StorageReference imageRef = storageRef.child("music/utunes_image/"+img);
            ImageUtil.loadImage(mContext,imageRef,mIvCover);


        }
    }

    @Override
    public void onClick(View v) {
        // Passes the list entry as it is, whatever its type.
        mListener.onItemClick((T) mDataList.get(mPosition));
    }
}
