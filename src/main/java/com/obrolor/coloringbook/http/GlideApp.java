/*
 * Glide module that, when Glide sets up, replaces its loader for GlideUrl models with the Volley
 * integration's loader, so image URLs are fetched through Volley. The annotation makes Glide's
 * processor generate an API named GlideRequestsApp.
 */
package com.obrolor.coloringbook.http;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.volley.VolleyUrlLoader;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

@GlideModule(glideName = "GlideRequestsApp")
public class GlideApp extends AppGlideModule {

    @Override
    public final void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace removes the existing GlideUrl-to-InputStream loaders instead of adding this one
        // alongside them.
        registry.replace(GlideUrl.class, InputStream.class, new VolleyUrlLoader.Factory(context));
    }
}
