/*
 * Footer row that shows one of three panels (loading, failed or no-result) to match the LoadState
 * given to setLoadState, and remembers that state. A tap on the failed panel reports the stored
 * state to the ItemListener.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.adapter.LoadState;
import pellara.musicplayer.onlinefloatingplayer.adapter.listener.ItemListener;

public class LoadingHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Starts as LOADING, so a click before any setLoadState call reports LOADING.
     */
    private LoadState mLoadState = LoadState.LOADING;
    private RelativeLayout mLoading,mFailed,mNoResult;
    private ItemListener<T> mListener;

    public LoadingHolder(View itemView, ItemListener<T> clickListener) {
        super(itemView);
        mListener = clickListener;
        this.mLoading = itemView.findViewById(R.id.loading);
        this.mFailed = itemView.findViewById(R.id.loading_failed);
        this.mNoResult = itemView.findViewById(R.id.loading_no_result);

        // Only the failed panel is clickable. After setLoadState it is visible only in FAILED, so
        // clicks normally arrive with that state.
        mFailed.setOnClickListener(this);
    }

    public void setLoadState(LoadState state){
        mLoadState = state;
        // Each case sets all three visibilities, so the previous state's panel is hidden.
        switch (state){
            case LOADING:
                mLoading.setVisibility(View.VISIBLE);
                mFailed.setVisibility(View.GONE);
                mNoResult.setVisibility(View.GONE);
                break;
            case FAILED:
                mLoading.setVisibility(View.GONE);
                mFailed.setVisibility(View.VISIBLE);
                mNoResult.setVisibility(View.GONE);
                break;
            case NO_RESULT:
                mLoading.setVisibility(View.GONE);
                mFailed.setVisibility(View.GONE);
                mNoResult.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        mListener.onLoadingClick(mLoadState);
    }
}
