package pellara.musicplayer.onlinefloatingplayer.country.listeners;

import android.view.View;

/**
 * Interface responsible to notify the BottomSheetFragment actions
 */
public interface BottomSheetInteractionListener {

    /**
     * Each step receives the sheet's inflated root view to find its child views.
     */
    void initiateUi(View rootView);

    void setSearchEditText();

    void setupRecyclerView(View rootView);

    void setCustomStyle(View rootView);

}
