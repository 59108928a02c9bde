package pellara.musicplayer.onlinefloatingplayer.app;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point that hands out the app's typed {@link GlideRequests}.
 */
public final class GlideApp {
  /**
   * The cast holds only if Glide's request manager for this context is a GlideRequests.
   */
  public static GlideRequests with(Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
