/*
 * Lists Folder records in a RecyclerView using the item_folder_detail layout, and reports a tapped
 * folder to an IFolderListener. The adapter holds the caller's folder list directly, and each
 * FolderHolder reads from it by position both when binding and when clicked. Cover images come
 * from a URL, from Firebase Storage, or from a local default drawable, depending on the folder's
 * thumbnail value.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;
import pellara.musicplayer.onlinefloatingplayer.util.CountryUtil;
import pellara.musicplayer.onlinefloatingplayer.util.ImageUtil;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {
    private Context mContext;
    private RecyclerView mRecyclerView;
    StorageReference mStorageReference;
    FirebaseStorage mFirebaseStorage;
    private IFolderListener mListener;
    private List<Folder> mFolders;

    /**
     * The folders list is used by reference, so the row count and lookups follow the caller's
     * list; the caller must notify the adapter after changing it.
     */
    public FolderAdapter(Context ctx,List<Folder> folders, RecyclerView recyclerView,IFolderListener listener){
        mFirebaseStorage = FirebaseStorage.getInstance();
        mStorageReference = mFirebaseStorage.getReference();
        mContext = ctx;
        mRecyclerView = recyclerView;
        mListener = listener;
        mFolders = folders;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_folder_detail, parent, false);
        return new FolderHolder(view);
    }


    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return mFolders.size();
    }

    public class FolderHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView mCover;
        TextView mName, mCount;
        Folder mFolder;
        int mPosition;

        public FolderHolder(View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.item_img);
            mName = itemView.findViewById(R.id.item_name);
            mCount = itemView.findViewById(R.id.item_counter);
            // The whole row is clickable, and a single listener per holder is reused across
            // rebinds.
            itemView.setOnClickListener(this);
        }

        /**
         * Stores the position so that onClick can look up the folder again later.
         */
        public void bindData(int position) {
            mPosition = position;
            mFolder = mFolders.get(mPosition);
            // The counter view is hidden on every bind, so it never shows for any row.
            mCount.setVisibility(View.GONE);
            String display_name = mFolder.getFolder_name();
            // When the folder's db type is "country_topvideo", the folder name is passed through
            // CountryUtil.getCountryNameByCode and the result is displayed; other folders show
            // their raw name.
            if( "country_topvideo".equals(mFolder.getDb_type())){
                display_name =  CountryUtil.getCountryNameByCode(mFolder.getFolder_name());
            }

            mName.setText(display_name);
            String thumbnail = mFolder.getThumbnail();
            // With no thumbnail a recycled row goes back to the layout's cover.
            if(thumbnail == null){
                mCover.setImageResource(R.drawable.my_folder_cover);
            } else {
                // Thumbnails containing "http" load as URLs; any other value maps to Firebase
                // Storage, for example "a.png" becomes "music/utunes_image/a.webp".
                if(thumbnail.contains("http")){
                    ImageUtil.loadImage(mContext, thumbnail, mCover);
                }else{
                    thumbnail = thumbnail.replace(".png", ".webp");
                    StorageReference imageRef = mStorageReference.child("music/utunes_image/" + thumbnail);
                    ImageUtil.loadImage(mContext, imageRef, mCover);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Re-reads the folder at the stored bind position, so if the list changes without a
            // rebind, a different folder can be reported.
            mListener.onFolderItemClick(mFolders.get(mPosition));
        }
    }

    public interface IFolderListener{
        void onFolderItemClick(Folder folder);

    }
}
