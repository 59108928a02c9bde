/*
 * Shows a growing list of items followed by a single loading row. setDataList appends only the
 * part of the caller's list beyond what the adapter already holds, and setLoadingState updates the
 * last row; both post their notifications to the RecyclerView. getItemViewType marks the last
 * position as the loading row, AdObject entries as ad rows and everything else as item rows. For
 * item rows, the layout set with setItemLayoutId decides which holder class is built, and each
 * holder binds itself by position from the shared list. setItemLayoutId must be called before the
 * first item row is created, or onCreateViewHolder throws.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.adapter.holder.AdViewHolder;
import pellara.musicplayer.onlinefloatingplayer.adapter.holder.CardVideoHolder;
import pellara.musicplayer.onlinefloatingplayer.adapter.holder.HomeAlbumHolder;
import pellara.musicplayer.onlinefloatingplayer.adapter.holder.LoadingHolder;
import pellara.musicplayer.onlinefloatingplayer.adapter.holder.RadioHolder;
import pellara.musicplayer.onlinefloatingplayer.adapter.holder.SearchPlaylistHolder;
import pellara.musicplayer.onlinefloatingplayer.adapter.holder.SimpleVideoHolder;
import pellara.musicplayer.onlinefloatingplayer.adapter.listener.ItemListener;
import pellara.musicplayer.onlinefloatingplayer.module.AdObject;

public class LoadingAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int LOADING_TYPE = 444;
    private static final int LOADING_AD_TYPE = 222;
    private static final int ITEM_VIEW_TYPE = 333;
    /**
     * Typed as Object so that AdObject entries can sit among items of type T. The item holders
     * receive this list and read it by position.
     */
    private ArrayList<Object> mDataList = new ArrayList<>();
    private Context mContext;
    private RecyclerView mRecyclerView;
    private ItemListener<T> mListener;
    /**
     * 0 until set; onCreateViewHolder matches this id against the layouts it knows to pick the
     * holder class.
     */
    private int mItemResId = 0;
    private int mAdResId = 0;
    /**
     * Passed to LoadingHolder.setLoadState whenever the last row binds.
     */
    private LoadState mLoadState = LoadState.LOADING;

    public void setItemLayoutId(int itemLayoutId) {
        mItemResId = itemLayoutId;
    }

    /**
     * Only the layout id is kept; it is inflated for rows whose data is an AdObject.
     */
    public void setEnableAd(boolean enableAd, int adLayoutId) {
        mAdResId = adLayoutId;
    }

    public void setLoadingState(LoadState loadState) {
        mLoadState = loadState;
        if (mRecyclerView != null) {
            // Posted to the view's message queue, so the notification runs later on the UI thread
            // even when the caller is on another thread. The last position is always the loading
            // row.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(getItemCount() - 1);
                }
            });
        }
    }

    public LoadState getLoadingState() {
        return mLoadState;
    }

    public void setDataList(List<T> dataList) {
        // Worked example: with 10 entries held and a caller list of 25, subList(10, 25) appends
        // the 15 new ones. The caller must pass its whole accumulated list, with the earlier
        // entries in the same positions. A list shorter than what is already held makes subList
        // throw.
        int lastPos = mDataList.size();
        mDataList.addAll(dataList.subList(lastPos, dataList.size()));
        if (mRecyclerView != null) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public LoadingAdapter(Context context, RecyclerView recyclerView, ItemListener<T> lis) {
        mContext = context;
        mRecyclerView = recyclerView;
        mListener = lis;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case LOADING_TYPE: {
                View view =  LayoutInflater.from(mContext).inflate(R.layout.item_loading, parent,false);
                holder = new LoadingHolder(view, mListener);
                break;
            }
            case LOADING_AD_TYPE: {
                View view = LayoutInflater.from(mContext).inflate(mAdResId, parent, false);
                holder = new AdViewHolder(view);
                break;
            }
            case ITEM_VIEW_TYPE: {
                View view = LayoutInflater.from(mContext).inflate(mItemResId, parent, false);
                // The layout resource id itself selects the holder, and two of the holders each
                // accept two ids. Any id not listed, including the unset 0, throws.
                switch (mItemResId) {
                    case 2131558819: {
                        holder = new SimpleVideoHolder(view, mDataList, mContext, mListener);
                        break;
                    }
                    case 2131558784:
                    case 2131558785: {
                        holder = new SearchPlaylistHolder(view, mDataList, mContext, mListener);
                        break;
                    }
                    case 2131558586:
                    case 2131558587: {
                        holder = new HomeAlbumHolder(view, mDataList, mContext ,mListener);
                        break;
                    }
                    case 2131558499: {
                        holder = new CardVideoHolder(view, mDataList, mContext, mListener);
                        break;
                    }
                    case 2131558808: {
                        holder = new RadioHolder(view, mDataList, mContext, mListener);
                        break;
                    }
                    default: {
                        throw new RuntimeException("you should define item res layout id");
                    }
                }
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Item holders read mDataList at the position themselves, and the loading row gets the
        // current state. Any holder that reaches the final else is treated as an AdViewHolder.
        if (holder instanceof SimpleVideoHolder) {
            ((SimpleVideoHolder) holder).bindData(position);
        } else if (holder instanceof CardVideoHolder) {
            ((CardVideoHolder) holder).bindData(position);
        } else if (holder instanceof LoadingHolder) {
            ((LoadingHolder) holder).setLoadState(mLoadState);
        } else if (holder instanceof SearchPlaylistHolder) {
            ((SearchPlaylistHolder) holder).bindData(position);
        } else if (holder instanceof HomeAlbumHolder) {
            ((HomeAlbumHolder) holder).bindData(position);
        } else if (holder instanceof RadioHolder) {
            ((RadioHolder) holder).bindData(position);
        } else {
            ((AdViewHolder) holder).showAd();
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the loading row, so an empty list still shows 1 row.
        return mDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first because the last position equals mDataList.size(), which is past the end
        // of the list.
        if (position == getItemCount() - 1) {
            return LOADING_TYPE;
        }
        if (mDataList.get(position) instanceof AdObject) {
            return LOADING_AD_TYPE;
        }
        return ITEM_VIEW_TYPE;
    }
}
