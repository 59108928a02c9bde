/*
 * showAd loads a native banner into the row's own view. The load callback shows the row on success
 * and collapses it on failure.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renlalin.lib_ads.applovin.MaxListener;
import com.renlalin.lib_ads.applovin.MaxNativeBanner;

/**
 * Ad row of LoadingAdapter: showAd loads a native banner into the row's layout.
 */
public class AdViewHolder extends RecyclerView.ViewHolder {

    public AdViewHolder(View itemView) {
        super(itemView);
    }

    public void showAd() {
        // itemView is cast to ViewGroup, so the row layout's root must be a ViewGroup, or this
        // throws ClassCastException.
        new MaxNativeBanner().load(itemView.getContext(), "YOUR_MAX_NATIVE_BANNER_AD_UNIT_ID", (ViewGroup) itemView, new MaxListener() {
            @Override
            public void success() {
                itemView.setVisibility(View.VISIBLE);
            }

            @Override
            public void failed() {
                // GONE removes the row's space, so a failed ad leaves no blank row in the list.
                itemView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {

            }
        });
    }
}
