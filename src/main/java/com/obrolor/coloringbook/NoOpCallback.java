/*
 * Test mode completion callback that does nothing when test mode completes.
 */
package com.obrolor.coloringbook;

import testmode.TestModeController;

public final class NoOpCallback implements TestModeController.TestModeCallback {
    @Override
    public final void onComplete() {
    }
}
