/*
 * Result callback that one ad request reports through; each implementation chooses which of the
 * three events it acts on.
 */
package com.lemon.is.ad;

/**
 * Result callback of one ad request: loaded or shown, failed, and completed (the value is 1 for a
 * finished interstitial or an earned reward).
 */
public interface IAdCaller {
    void onAdError(int code, String message);

    void onAdSuccess();

    void onAdCompleted(int value);
}
