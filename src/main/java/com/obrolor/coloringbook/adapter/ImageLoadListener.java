package com.obrolor.coloringbook.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import imageload.LoadException;

import request.LoadListener;

import source.LoadSource;

import target.ImageTarget;

/**
 * Both callbacks return false and act on nothing.
 */
public final class ImageLoadListener implements LoadListener {
    @Override
    public final boolean onLoadFailed(@Nullable LoadException e, Object model, ImageTarget target, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, ImageTarget target, LoadSource dataSource, boolean isFirstResource) {
        // Throws ClassCastException if the resource is not a Drawable.
        Drawable drawable = (Drawable) resource;

        return false;
    }
}
