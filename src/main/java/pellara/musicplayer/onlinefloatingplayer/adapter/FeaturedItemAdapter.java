/*
 * Shows a capped number of featured playlists in a RecyclerView, one row per PlaylistBean,
 * inflated from a layout chosen by the caller. setHomePlaylists supplies the list and triggers a
 * redraw. getItemCount limits the rows to mItemSize. Each ItemHolder sets the row's title and
 * cover and passes clicks to the shared IHomeListener. Covers come from a direct URL when the
 * thumbnail contains "http"; otherwise they come from Firebase Storage under music/utunes_image/,
 * with ".png" replaced by ".webp".
 */
package pellara.musicplayer.onlinefloatingplayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.home.IHomeListener;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistBean;
import pellara.musicplayer.onlinefloatingplayer.util.CountryUtil;
import pellara.musicplayer.onlinefloatingplayer.util.ImageUtil;

public class FeaturedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PlaylistBean> dataList;
    private IHomeListener mHomeListener;
    Context mContext;
    private int mItemResId;
    /**
     * Row count, 4 by default; a shorter dataList shows only its own rows.
     */
    private int mItemSize = 4;
    private FirebaseStorage storage;
    private StorageReference storageRef;

    /**
     * Only stores the new cap and does not notify the adapter, so the row count changes at the
     * next redraw, for example after setHomePlaylists.
     */
    public void setItemSize(int itemSize) {
        mItemSize = itemSize;
    }

    /**
     * Every row is inflated from itemResId, so that layout must contain item_img, item_title and
     * rootLayout for ItemHolder's lookups.
     */
    public FeaturedItemAdapter(Context context, IHomeListener homeListener, int itemResId){
        mHomeListener = homeListener;
        mContext = context;
        mItemResId = itemResId;

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws every row.
     */
    public void setHomePlaylists(List<PlaylistBean> homeDatas){
        this.dataList = homeDatas;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed for layout params but with attach false, because RecyclerView
        // attaches the row itself.
        View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(mItemResId, viewGroup, false);
        return new ItemHolder(listItem, mHomeListener, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // With no list or an empty list, the row is left unbound.
        if (dataList == null || dataList.size() <= 0) return;
        PlaylistBean homeData = dataList.get(i);
        ((ItemHolder) viewHolder).bindData(homeData);
    }

    @Override
    public int getItemCount() {
        // The row count is the smaller of the list size and the cap: 10 playlists with a cap of 4
        // give 4 rows, and 2 playlists give 2 rows.
        if (dataList != null && dataList.size() < mItemSize) {
            return dataList.size();
        }
        return mItemSize;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        ImageView mIvCover;
        TextView mTvTitle;
        IHomeListener mListener;
        PlaylistBean mHomePlaylist;
        Context mContext;
        View root;

        public ItemHolder(@NonNull View itemView, IHomeListener listener, Context context) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.item_img);
            mTvTitle = itemView.findViewById(R.id.item_title);

            root = itemView.findViewById(R.id.rootLayout);
            mContext = context;
            mListener = listener;
            // The listener is set once per holder and reads mHomePlaylist at click time, so a
            // recycled holder reports the playlist it most recently bound.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onPlaylistItemClick(mHomePlaylist);
                }
            });
        }

        public void bindData(PlaylistBean homePlaylist){
            mHomePlaylist = homePlaylist;
            String title = mHomePlaylist.getTitle();
            // For "top_country" playlists, the title is passed to
            // CountryUtil.getCountryNameByCode, and the raw title is kept when that lookup returns
            // empty.
            if(mHomePlaylist.getType().equals("top_country")){
                if(!TextUtils.isEmpty(CountryUtil.getCountryNameByCode(title))){
                    title = CountryUtil.getCountryNameByCode(title);
                }else{
                    title = mHomePlaylist.getTitle();
                }

            }

            mTvTitle.setText(title);

            String thumbnail = mHomePlaylist.getThumbnail();
            // Example: "cover.png" has no "http", so it becomes the Storage path
            // "music/utunes_image/cover.webp".
            if(thumbnail.contains("http")){
                ImageUtil.loadImage(mContext, thumbnail, mIvCover);
            }else{
                thumbnail = thumbnail.replace(".png", ".webp");
                StorageReference imageRef = storageRef.child("music/utunes_image/" + thumbnail);
                ImageUtil.loadImage(mContext, imageRef, mIvCover);
            }

        }

    }
}
