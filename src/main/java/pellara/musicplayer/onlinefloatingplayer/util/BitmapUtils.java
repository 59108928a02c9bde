package pellara.musicplayer.onlinefloatingplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes downloaded pictures and blurs them for backgrounds.
 */
public class BitmapUtils {
    /** Blur radius in pixels of the scaled-down picture. */
    private static final int RADIUS = 8;
    /** The picture is blurred at this fraction of its size, then drawn stretched. */
    private static final float SCALE = 0.25f;

    /** Returns the decoded picture, or null when the stream holds none. */
    public static Bitmap decodeInputStream(InputStream inputStream) {
        return BitmapFactory.decodeStream(inputStream);
    }

    /**
     * Returns a blurred, quarter-size copy of {@code bitmap}: a box blur across the rows, then
     * across the columns.
     */
    public static Bitmap blur(Context context, Bitmap bitmap) {
        int w = Math.max(1, Math.round(bitmap.getWidth() * SCALE));
        int h = Math.max(1, Math.round(bitmap.getHeight() * SCALE));
        Bitmap out = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = boxBlur(boxBlur(pixels, w, h), h, w);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages each pixel with its RADIUS neighbours on each side along a row and returns the
     * result transposed (w x h in, h x w out), so a second call blurs the columns.
     */
    private static int[] boxBlur(int[] in, int w, int h) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, x - RADIUS); k <= Math.min(w - 1, x + RADIUS); k++) {
                    int c = in[y * w + k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[x * h + y] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
