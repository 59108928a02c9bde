package pellara.musicplayer.onlinefloatingplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spacer at the top of a screen that takes the place of the status bar; its size comes from the
 * layout.
 */
public class StatusBarView extends View {

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
