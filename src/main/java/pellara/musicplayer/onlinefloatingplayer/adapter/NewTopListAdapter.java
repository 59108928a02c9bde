package pellara.musicplayer.onlinefloatingplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.adapter.holder.CardVideoHolder;
import pellara.musicplayer.onlinefloatingplayer.adapter.listener.ItemListener;

/**
 * Ranked song rows of a chart (cover, title, channel, views, duration, favourite and "more"),
 * drawn by CardVideoHolder from a copy of the given list. The int argument is not used.
 */
public class NewTopListAdapter<T> extends RecyclerView.Adapter<CardVideoHolder<T>> {
    private Context mContext;
    private ArrayList<T> mDataList;
    private ItemListener<T> mListener;

    public NewTopListAdapter(Context context, List<T> dataList, int mode, ItemListener<T> listener) {
        mContext = context;
        mDataList = new ArrayList<>(dataList);
        mListener = listener;
    }

    @NonNull
    @Override
    public CardVideoHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardVideoHolder<>(LayoutInflater.from(mContext).inflate(R.layout.item_music_search, parent, false), mDataList, mContext, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull CardVideoHolder<T> holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
