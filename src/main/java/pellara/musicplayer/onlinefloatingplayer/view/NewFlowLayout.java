package pellara.musicplayer.onlinefloatingplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.data.DataModule;
import pellara.musicplayer.onlinefloatingplayer.module.ArtistBean;

/**
 * Lays its children out left to right, wrapping into rows. It fills itself with one word per
 * artist of the loaded charts (DataModule), each tagged with its word.
 */
public class NewFlowLayout extends ViewGroup {

    public NewFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (DataModule.getTopCountry() == null || DataModule.getTopCountry().getArtist_list() == null) {
            return;
        }
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        List<ArtistBean> artists = DataModule.getTopCountry().getArtist_list();
        // Index 0 is the chart's cover entry, a repeat of its #1.
        for (ArtistBean artist : artists.subList(Math.min(1, artists.size()), artists.size())) {
            TextView word = new TextView(context);
            word.setText(artist.getTitle());
            word.setTag(artist.getTitle());
            word.setPadding(pad, pad, pad, pad);
            addView(word);
        }
    }

    /** Sets the listener on every word; the word is the clicked view's tag. */
    public void addTextViewClick(View.OnClickListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        int height = place(width, false);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** Walks the children into rows of the width, laying them out if asked; returns the height. */
    private int place(int width, boolean layout) {
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight;
    }
}
