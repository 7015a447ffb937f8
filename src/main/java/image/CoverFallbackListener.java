/*
 * A Glide RequestListener for a bundled cover. When the asset load fails, it reads the item id
 * from the asset uri and posts a load of the remote cover into the same target on the main thread.
 * It never consumes either callback, so Glide still runs its own error or success handling on the
 * target first.
 */
package image;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obrolor.coloringbook.http.RequestClientFactory;

import java.util.List;

/**
 * For a bundled cover (file:///android_asset/items/&lt;itemId&gt;/cover.jpg): when it cannot be
 * loaded, the remote cover of the same item is loaded into the same target instead.
 */
public final class CoverFallbackListener implements RequestListener<Drawable> {
    public final Activity activity;
    public final Uri assetUri;

    public CoverFallbackListener(Activity activity, Uri assetUri) {
        this.activity = activity;
        this.assetUri = assetUri;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, final Target<Drawable> target, boolean isFirstResource) {
        List<String> segments = assetUri.getPathSegments();
        // For an asset uri whose path ends in items/12/cover.jpg, the second-from-last path
        // segment is 12, the item id. Fewer than two segments, or a destroyed activity, stops the
        // fallback.
        if (segments.size() < 2 || activity.isDestroyed()) {
            return false;
        }
        final String url = RequestClientFactory.getCover(segments.get(segments.size() - 2));
        // A new load may not start inside the failing request's callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The activity is checked again because it may be destroyed between posting and
                // running, and Glide refuses to start a load for a destroyed activity.
                if (!activity.isDestroyed()) {
                    Glide.with(activity).load(url).into(target);
                }
            }
        });
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
