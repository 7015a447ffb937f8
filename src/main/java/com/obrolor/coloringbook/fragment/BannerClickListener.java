/*
 * Forwards a click on one banner view to the fragment behind the owning adapter, passing the
 * banner position fixed at construction.
 */
package com.obrolor.coloringbook.fragment;

import android.view.View;

public final class BannerClickListener implements View.OnClickListener {
  public final LibFragment.BannerAdapter owner;

  public final int index;

  public BannerClickListener(LibFragment.BannerAdapter owner, int index) {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public final void onClick(View view) {
    owner.libFragment.doBannerClick(index);
  }
}
