/*
 * The folder list is read once from DBHelper into mFolders, and the anonymous adapter reads that
 * list directly. Deleting or renaming changes both the list and the database, then notifies the
 * adapter for that row. Each FolderHolder wires its buttons to deleteFolder and renameFolder,
 * passing getAdapterPosition at click time, so the position matches the list after earlier
 * removals. The rename dialog checks the new name with isUserFolderName before saving it.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;
import pellara.musicplayer.onlinefloatingplayer.dialog.ToastUtil;
import pellara.musicplayer.onlinefloatingplayer.util.CountryUtil;

/**
 * Folder management: the folders of DBHelper.getFoldersToManage(), each deletable, user folders
 * also renamable.
 */
public class ManageListActivity extends BaseActivity {
    /**
     * Its order must match the adapter positions, so every change to it is followed by a matching
     * notify call.
     */
    List<Folder> mFolders;
    RecyclerView.Adapter<FolderHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.my_manage_title);

        mFolders = DBHelper.getFoldersToManage();
        // The adapter keeps no copy; it reads mFolders on every bind and count.
        mAdapter = new RecyclerView.Adapter<FolderHolder>() {
            @Override
            public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new FolderHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_manage_folder, parent, false));
            }

            @Override
            public void onBindViewHolder(FolderHolder holder, int position) {
                Folder folder = mFolders.get(position);
                // Same name as the My tab shows: country folders hold a country code.
                holder.mName.setText("country_topvideo".equals(folder.getDb_type())
                        ? CountryUtil.getCountryNameByCode(folder.getFolder_name()) : folder.getFolder_name());
                // Saved playlists, artists and countries keep the name their source gave them.
                holder.mRename.setVisibility("FOLDER_TYPE_USER".equals(folder.getFolder_type()) ? View.VISIBLE : View.GONE);
            }

            @Override
            public int getItemCount() {
                return mFolders.size();
            }
        };
        RecyclerView rv = findViewById(R.id.rv_content);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the screen; the item still goes on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /** Deletes the folder (with its songs, for user folders) and its row. */
    void deleteFolder(int position) {
        // NO_POSITION is -1, and remove(-1) would throw IndexOutOfBoundsException.
        if (position == RecyclerView.NO_POSITION) {
            return; // a second tap while the row leaves
        }
        // The row is removed from the list before notifying, so getItemCount already returns the
        // smaller size. The folder that remove returns is the one deleted from the database.
        DBHelper.deleteFolder(mFolders.remove(position));
        mAdapter.notifyItemRemoved(position);
    }

    /** Asks for a new name; an empty name or one a user folder already has is refused. */
    void renameFolder(int position) {
        Folder folder = mFolders.get(position);
        EditText editText = new EditText(this);
        // The field starts with the current name.
        editText.setText(folder.getFolder_name());
        new AlertDialog.Builder(this)
                .setTitle(R.string.my_rename)
                .setView(editText)
                .setNegativeButton(R.string.my_cancel, null)
                .setPositiveButton(R.string.my_rename, (dialog, which) -> {
                    String name = editText.getText().toString();
                    // isEmpty refuses only the empty string; the name is not trimmed, so a name
                    // made only of spaces passes.
                    if (TextUtils.isEmpty(name) || isUserFolderName(name)) {
                        ToastUtil.showMessage(getString(R.string.my_name_taken));
                        return;
                    }
                    // The folder object is changed in place, saved, and then its row is rebound.
                    folder.setFolder_name(name);
                    DBHelper.updateFolder(folder);
                    mAdapter.notifyItemChanged(position);
                })
                .show();
    }

    /**
     * User folders are looked up by name (History, Favorites, createUserFolder), so two must never
     * share one.
     */
    private static boolean isUserFolderName(String name) {
        // "History" is refused by name before the database is asked.
        if ("History".equals(name)) {
            return true;
        }
        // equals is case-sensitive, so "Favorites" is refused when such a folder exists but
        // "favorites" passes.
        for (Folder folder : DBHelper.getFoldersToAddMusic()) {
            if (name.equals(folder.getFolder_name())) {
                return true;
            }
        }
        return false;
    }

    /**
     * An inner, non-static class, so the click lambdas can call the activity's renameFolder and
     * deleteFolder.
     */
    class FolderHolder extends RecyclerView.ViewHolder {
        TextView mName;
        View mRename;

        FolderHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.item_name);
            mRename = itemView.findViewById(R.id.btn_rename);
            // The position is read at click time, not at bind time, so it stays correct after rows
            // above are deleted.
            mRename.setOnClickListener(v -> renameFolder(getAdapterPosition()));
            itemView.findViewById(R.id.btn_delete).setOnClickListener(v -> deleteFolder(getAdapterPosition()));
        }
    }
}
