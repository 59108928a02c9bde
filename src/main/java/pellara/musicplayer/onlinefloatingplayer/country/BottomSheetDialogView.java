/*
 * Subclass of the Material BottomSheetDialogFragment that adds no behaviour of its own.
 */
package pellara.musicplayer.onlinefloatingplayer.country;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetDialogView extends BottomSheetDialogFragment {
}
