/*
 * Glide request options whose overrides return GlideOptions instead of the base type, so chained
 * option calls keep this type without casts at call sites. Each override delegates to
 * RequestOptions and casts the result. The cast holds because the base methods return either this
 * object or a clone of it, both of this runtime class. The class adds no state of its own.
 */
package com.valritix.android.featurecommon;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions {

    @Override
    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        // Glide rejects multipliers below 0 or above 1 with IllegalArgumentException.
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideOptions useAnimationPool(boolean useAnimationPool) {
        return (GlideOptions) super.useAnimationPool(useAnimationPool);
    }

    @Override
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public GlideOptions placeholder(@Nullable Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    public GlideOptions error(@Nullable Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public GlideOptions override(int width, int height) {
        // Fixes the decoded target size in pixels instead of using the size measured from the
        // target view.
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public GlideOptions override(int size) {
        // Same as override(size, size), for example 100 becomes a 100 by 100 target.
        return (GlideOptions) super.override(size);
    }

    @Override
    public GlideOptions signature(@NonNull Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions clone() {
        // The copy comes back unlocked, so options frozen with lock can still be copied and then
        // changed.
        return (GlideOptions) super.clone();
    }

    @NonNull
    @Override
    public <T> GlideOptions set(@NonNull Option<T> option, @NonNull T value) {
        return (GlideOptions) super.set(option, value);
    }

    @NonNull
    @Override
    public GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @NonNull
    @Override
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @SafeVarargs
    @NonNull
    @CheckResult
    @Override
    public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // Declared final because Java allows @SafeVarargs only on final, static or private
        // methods. With several transformations Glide applies them in order, each to the previous
        // result.
        return (GlideOptions) super.transform(transformations);
    }

    @NonNull
    @Override
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Merges the argument onto this object; any option set in the argument overrides the value
        // already held here.
        return (GlideOptions) super.apply(options);
    }

    @Override
    public GlideOptions lock() {
        // After lock, further changes throw IllegalStateException unless autoClone is enabled.
        return (GlideOptions) super.lock();
    }

    @Override
    public GlideOptions autoClone() {
        // autoClone also locks, and later modifying calls then act on and return a copy, leaving
        // this instance unchanged.
        return (GlideOptions) super.autoClone();
    }
}
