/*
 * OkHttp callback for image downloads that treats its ImageCallback as a GameActivity.ImageTarget.
 * A network failure, a non-success status or an exception while saving calls the target's
 * onFailed. On success the body is streamed to the target's path through the target's activity,
 * but only while that activity is not destroyed and its image view exists.
 */
package com.obrolor.coloringbook.http;

import com.obrolor.coloringbook.GameActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ImageResponseHandler implements Callback {
    public final RequestClientFactory.ImageCallback callback;

    /**
     * The callback must be a GameActivity.ImageTarget; each use casts it and throws
     * ClassCastException otherwise.
     */
    public ImageResponseHandler(RequestClientFactory.ImageCallback callbacks) {
        this.callback = callbacks;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {

        exception.getMessage();
        GameActivity.ImageTarget core = (GameActivity.ImageTarget) this.callback;
        core.onFailed();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            GameActivity.ImageTarget core = (GameActivity.ImageTarget) this.callback;
            core.onFailed();
        } else {
            try {
                GameActivity.ImageTarget core = (GameActivity.ImageTarget) this.callback;
                GameActivity outer = core.outer;
                // When the activity is gone or has no image view, the download is dropped without
                // calling onFailed.
                if (!outer.mIsDestroy && outer.mOPImageView != null) {
                    final ResponseBody body = response.body();
                    if (body != null) {
                        outer.writeStreamFile(body.byteStream(), body.contentLength(), core.path);
                    }
                }
            } catch (Exception e) {
                e.getMessage();
                GameActivity.ImageTarget core = (GameActivity.ImageTarget) this.callback;
                core.onFailed();
            }
        }
        // Reached on every path of onResponse, so the response and its connection are released
        // whatever the outcome.
        response.close();
    }
}
