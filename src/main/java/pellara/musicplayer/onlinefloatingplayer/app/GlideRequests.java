/*
 * Request manager whose builders are GlideRequest objects and whose stored options are always
 * GlideOptions. The superclass builds asBitmap, asDrawable and the load overloads through as(), so
 * overriding as() here is what lets each of their casts succeed.
 */
package pellara.musicplayer.onlinefloatingplayer.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link com.bumptech.glide.RequestManager} that creates {@link GlideRequest}s and
 * keeps its request options as {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(
      Glide glide,
      Lifecycle lifecycle,
      RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @Override
  public GlideRequest<Drawable> load(String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @Override
  public GlideRequest<Drawable> load(Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @Override
  public GlideRequest<Drawable> load(Integer i) {
    return (GlideRequest<Drawable>) super.load(i);
  }

  @Override
  public GlideRequest<Drawable> load(Object o) {
    return (GlideRequest<Drawable>) super.load(o);
  }

  @Override
  protected void setRequestOptions(RequestOptions toSet) {
    // Options already of this type are stored as given; any others are copied into a fresh
    // GlideOptions. For example, a plain RequestOptions with a placeholder becomes a GlideOptions
    // carrying that placeholder.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }

  @Override
  public <ResourceType> GlideRequest<ResourceType> as(
      Class<ResourceType> resourceClass) {
    // Passes this manager and its context, so every builder it creates is a GlideRequest tied to
    // this manager.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }
}
