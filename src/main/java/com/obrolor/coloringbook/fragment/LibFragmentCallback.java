/*
 * Supplies a confirm callback that does nothing when confirmed.
 */
package com.obrolor.coloringbook.fragment;

import reward.ConfirmHelper;

public final class LibFragmentCallback implements ConfirmHelper.Callback {
    @Override
    public void onConfirm() {
    }
}
