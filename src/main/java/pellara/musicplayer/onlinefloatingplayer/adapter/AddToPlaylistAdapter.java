/*
 * Lists folders in a RecyclerView so the user can pick one, showing each folder's name and cover
 * and reporting the tapped Folder through FolderListener. Each holder keeps the Folder it was last
 * bound to, so a click reports the row's current folder even after recycling. A cover comes from a
 * URL, from Firebase Storage, or from a fixed drawable for the favorites entry.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;
import pellara.musicplayer.onlinefloatingplayer.util.ImageUtil;

public class AddToPlaylistAdapter extends RecyclerView.Adapter<AddToPlaylistAdapter.ListHolder> {
    /**
     * Read on every bind and count. The adapter holds the caller's list by reference, so outside
     * changes show only after a notify call on this adapter.
     */
    List<Folder> mFolders;
    Context mContext;
    FolderListener mFolderListener;

    public AddToPlaylistAdapter(List<Folder> folders, Context ctx, FolderListener folderListener){
        mFolders = folders;
        mContext = ctx;
        mFolderListener = folderListener;
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.music_item_add_to_play, parent, false);
        return new ListHolder(view);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return mFolders.size();
    }

    class ListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout mLayout;
        ImageView mCover;
        TextView mName;

        Folder mFolder;

        public ListHolder(View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.layout);
            mCover = itemView.findViewById(R.id.image);
            mName = itemView.findViewById(R.id.folder_name);
            mLayout.setOnClickListener(this);

        }

        public void bindData(int pos) {
            mFolder = mFolders.get(pos);
            // A recycled row drops the previous folder's background and image.
            mCover.setBackgroundResource(0);
            mCover.setImageDrawable(null);
            // The favorites entry is matched by its exact name; it gets a fixed background
            // drawable and loads no image.
            if ("Favorites \u2665".equals(mFolder.getFolder_name())) {
                mCover.setBackgroundResource(R.drawable._background_fv_play);

            } else {
                String image = mFolder.getThumbnail();
                if (image != null) {
                    // Any thumbnail containing http is loaded as a URL. Others are treated as a
                    // Storage file name, e.g. rock.png becomes music/utunes_image/rock.webp. A
                    // null thumbnail leaves the cover cleared.
                    if (image.contains("http")) {
                        ImageUtil.loadImage(mContext, image, mCover);
                    } else {
                        image = image.replace(".png", ".webp");
                        StorageReference storageRef = FirebaseStorage.getInstance().getReference();
                        StorageReference ref = storageRef.child("music/utunes_image/" + image);
                        ImageUtil.loadImage(mContext, ref, mCover);
                    }
                }
            }
            mName.setText(mFolder.getFolder_name());
        }

        @Override
        public void onClick(View v) {
            // Reports the folder from the latest bindData. The listener sits on the row layout,
            // not on the whole item view.
            mFolderListener.onFolderClick(mFolder);
        }
    }

    public interface FolderListener {
        void onFolderClick(Folder folder);
    }
}
