/*
 * Does nothing on click; MainActivity sets it on the launch touch blocker.
 */
package com.obrolor.coloringbook;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {}
}
