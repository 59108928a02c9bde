package pellara.musicplayer.onlinefloatingplayer.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;

/**
 * Loads covers into ImageViews with Glide: from a URL, a Firebase Storage path or an asset.
 */
public class ImageUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Downloads the Storage object and shows it once it arrives; a failed download leaves the
     * view as it is.
     */
    public static void loadImage(final Context context, StorageReference reference, final ImageView imageView) {
        reference.getBytes(Long.MAX_VALUE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                Glide.with(context).load(bytes).into(imageView);
            }
        });
    }

    /** Artist pictures are shown cropped to a circle. */
    public static void loadArtistImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** {@code assetName} is a file in the app's assets, e.g. "top_song.webp". */
    public static void loadImageFromAsset(Context context, String assetName, ImageView imageView) {
        Glide.with(context).load("file:///android_asset/" + assetName).into(imageView);
    }
}
