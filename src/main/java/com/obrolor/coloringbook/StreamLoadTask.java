/*
 * Deferred call that, when run, hands the activity, input stream and length to
 * GameActivity.loadStream; the stream isn't read or closed here.
 */
package com.obrolor.coloringbook;

import java.io.InputStream;

public final class StreamLoadTask implements Runnable {
    public final GameActivity activity;
    public final InputStream stream;
    public final long length;

    public StreamLoadTask(GameActivity activity, InputStream stream, long length) {
        this.activity = activity;
        this.stream = stream;
        this.length = length;
    }

    @Override
    public final void run() {
        GameActivity.loadStream(activity, stream, length);
    }
}
