/*
 * Connects SalesmanShopwonerList's back button to its LetsGoBack handler through a debouncing
 * click listener on the btnBackToLanding view. The view is kept so unbind can remove the listener,
 * and unbind can run only once per binding.
 */
package com.ixvobex.shopmanagerpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SalesmanShopwonerList_ViewBinding implements Unbinder {
  private SalesmanShopwonerList target;

  /**
   * The btnBackToLanding view, kept so unbind can detach its listener.
   */
  private View view7f09009b;

  @UiThread
  public SalesmanShopwonerList_ViewBinding(SalesmanShopwonerList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesmanShopwonerList_ViewBinding(final SalesmanShopwonerList target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception naming LetsGoBack if btnBackToLanding is not under
    // source.
    view = Utils.findRequiredView(source, R.id.btnBackToLanding, "method 'LetsGoBack'");
    view7f09009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LetsGoBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesmanShopwonerList target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f09009b.setOnClickListener(null);
    view7f09009b = null;
  }
}
