/*
 * Runs a countdown as messages the handler posts to itself. start fixes an absolute stop time, and
 * each message either finishes or calls onTick and posts the next one. Timing uses
 * elapsedRealtime, so wall-clock changes do not move the end.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * A countdown on the creating thread's looper: onTick every interval until millisInFuture has
 * passed, then onFinish. Setting cancelled and removing the tick message (what 1) under the
 * timer's lock stops it.
 */
public abstract class TimerBase {
    private static final int MSG = 1;
    private final long millisInFuture;
    private final long interval;
    private long stopTimeInFuture;
    public boolean cancelled = false;

    public TimerBase(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized TimerBase start() {
        cancelled = false;
        // A zero or negative duration finishes at once, on the calling thread, with no tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    public final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (TimerBase.this) {
                if (cancelled) {
                    return;
                }
                long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    // The delay subtracts the time onTick took, so ticks stay on the interval
                    // grid.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    long delay;
                    if (millisLeft < interval) {
                        // Near the end, the next message is aimed at the stop time: 400 ms left
                        // and a 50 ms onTick give a 350 ms delay.
                        delay = millisLeft - (SystemClock.elapsedRealtime() - lastTickStart);
                        if (delay < 0) {
                            delay = 0;
                        }
                    } else {
                        delay = interval - (SystemClock.elapsedRealtime() - lastTickStart);
                        // A slow onTick skips missed ticks instead of bunching them: an interval
                        // of 1000 and a 2300 ms onTick give -1300, then -300, then 700.
                        while (delay < 0) {
                            delay += interval;
                        }
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
