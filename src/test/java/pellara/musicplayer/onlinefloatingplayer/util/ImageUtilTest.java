package pellara.musicplayer.onlinefloatingplayer.util;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.google.firebase.storage.FirebaseStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A cover named by a Storage path: the screens' "music/utunes_image/" + name load.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ImageView cover = new ImageView(context);

    private void load(String name) {
        // Glide waits for a laid-out view, as on a screen.
        cover.layout(0, 0, 64, 64);
        ImageUtil.loadImage(context, FirebaseStorage.getInstance().getReference().child("music/utunes_image/" + name), cover);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void missingStorageImageLeavesTheViewEmpty() {
        load("no_such_cover.webp");
        assertNull(cover.getDrawable());
    }
}
