/*
 * Gives Glide's request options a subtype whose chaining methods keep returning GlideOptions, so
 * option calls can be strung together without casts. Each override calls the superclass method and
 * casts its result. The cast holds because the superclass either changes this object and returns
 * it, or, once auto-clone is on, works on a clone, and cloning keeps the runtime class.
 * GlideRequests converts any options it stores into this type.
 */
package pellara.musicplayer.onlinefloatingplayer.app;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link com.bumptech.glide.request.RequestOptions} with methods returning {@code GlideOptions},
 * so calls can be chained without casts.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
  @Override
  public GlideOptions sizeMultiplier(float value) {
    return (GlideOptions) super.sizeMultiplier(value);
  }

  @Override
  public GlideOptions useAnimationPool(boolean value) {
    return (GlideOptions) super.useAnimationPool(value);
  }

  @Override
  public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideOptions priority(Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @Override
  public GlideOptions placeholder(int id) {
    return (GlideOptions) super.placeholder(id);
  }

  @Override
  public GlideOptions skipMemoryCache(boolean skip) {
    return (GlideOptions) super.skipMemoryCache(skip);
  }

  @Override
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @Override
  public GlideOptions signature(Key key) {
    return (GlideOptions) super.signature(key);
  }

  @Override
  public GlideOptions clone() {
    // Object cloning keeps the runtime class, so the copy is a GlideOptions and this cast cannot
    // fail; the other chaining methods depend on that whenever they operate on a clone.
    return (GlideOptions) super.clone();
  }

  @Override
  public <Y> GlideOptions set(Option<Y> option, Y y) {
    return (GlideOptions) super.set(option, y);
  }

  @Override
  public GlideOptions decode(Class<?> clazz) {
    return (GlideOptions) super.decode(clazz);
  }

  @Override
  public GlideOptions downsample(DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @Override
  public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  public GlideOptions transform(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @Override
  public GlideOptions apply(BaseRequestOptions<?> other) {
    return (GlideOptions) super.apply(other);
  }

  @Override
  public GlideOptions lock() {
    // Locking changes this object in place, so it is returned directly instead of casting the
    // superclass result.
    super.lock();
    return this;
  }

  @Override
  public GlideOptions autoClone() {
    // Turns on copy-before-change, after which later chaining calls work on and return clones,
    // which are still of this class.
    return (GlideOptions) super.autoClone();
  }
}
