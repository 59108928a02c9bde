/*
 * Builds the rating prompt as a DialogFragment: "Rate now" stores the rated flag through SuperSp
 * and then calls SettingFragment.showMarket, while "Later" has no listener, so clicking it only
 * dismisses the dialog.
 */
package pellara.musicplayer.onlinefloatingplayer.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.fragment.SettingFragment;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;

/**
 * Asks the user for a rating. "Rate now" opens the store page and records that the user rated, so
 * MainActivity stops asking; "Later" only closes.
 */
public class RateDialog extends DialogFragment {

    /**
     * Sets no arguments, so a fragment recreated by the system needs no saved state to rebuild the
     * dialog.
     */
    public static RateDialog newInstance() {
        return new RateDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_content)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is saved before showMarket runs, so it is already stored
                        // whatever happens while the store page opens.
                        SuperSp.setUserRated(requireContext(), true);
                        SettingFragment.showMarket(getActivity());
                    }
                })
                .setNegativeButton(R.string.rate_later, null)
                .create();
    }
}
