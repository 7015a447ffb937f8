package com.obrolor.coloringbook.http;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.k_2;

public class GlideApp extends l0.a_2 {

    @Override
    public final void a(@NonNull Context context, @NonNull k_2 registry) {
        // Adds the Volley integration component, built from this context, to the registry.
        registry.l(new com.bumptech.glide.integration.volley.a_2.a_3(context));
    }
}
