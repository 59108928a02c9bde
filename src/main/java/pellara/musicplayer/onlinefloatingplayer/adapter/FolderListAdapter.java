/*
 * Shows MusicBean songs from a folder in a list of SimpleSongHolder rows and supports removing a
 * single row or all rows. The songs are copied into the adapter's own ArrayList<Object>, so
 * removals change only that copy, not the caller's list. Each holder receives that same copy along
 * with the listener, and binds itself from it by position.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;

public class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Object> mObjectList;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private IVideoItemListener mListener;

    public FolderListAdapter(Context ctx, List<MusicBean> list, RecyclerView recyclerView, IVideoItemListener listener){
        mContext = ctx;
        mRecyclerView = recyclerView;
        mListener = listener;

        mObjectList = new ArrayList<>();
        // From here on, edits to the caller's list do not reach the adapter, and removals here do
        // not reach the caller.
        mObjectList.addAll(list);
    }

    public void removeItem(int position){
        // Removing by index shifts every later song down by one; the full redraw then rebinds all
        // rows to their new positions.
        mObjectList.remove(position);
        notifyDataSetChanged();
    }

    public void removeAllItem(){
        mObjectList.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_folder_detail_list, parent, false);
        // Each holder receives the live mObjectList, so it sees removals once it is rebound.
        return new SimpleSongHolder(v, mObjectList, mContext, mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  SimpleSongHolder){
            ((SimpleSongHolder)holder).bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        return mObjectList.size();
    }

}
