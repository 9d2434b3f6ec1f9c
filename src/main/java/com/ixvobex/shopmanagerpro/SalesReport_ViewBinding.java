/*
 * Connects SalesReport's two date text fields and the click handlers of its two date containers to
 * views found under a root view. Clicks on dateFromContainer and dateToContainer call datefrom and
 * dateto through debouncing listeners, and those views are kept so unbind can detach the listeners
 * and clear the fields once.
 */
package com.ixvobex.shopmanagerpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SalesReport_ViewBinding implements Unbinder {
  private SalesReport target;

  /**
   * The dateFromContainer view, kept only so unbind can remove its listener.
   */
  private View view7f090134;

  private View view7f090135;

  @UiThread
  public SalesReport_ViewBinding(SalesReport target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesReport_ViewBinding(final SalesReport target, View source) {
    this.target = target;

    View view;
    // Text fields must be found before the containers' clicks can open pickers that write into
    // them.
    target.tdateFrom = Utils.findRequiredViewAsType(source, R.id.txtDateFrom, "field 'tdateFrom'", TextView.class);
    target.tdateto = Utils.findRequiredViewAsType(source, R.id.txtDateTo, "field 'tdateto'", TextView.class);
    // The container has no field in the activity, so only its click is bound.
    view = Utils.findRequiredView(source, R.id.dateFromContainer, "method 'datefrom'");
    view7f090134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datefrom();
      }
    });
    view = Utils.findRequiredView(source, R.id.dateToContainer, "method 'dateto'");
    view7f090135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesReport target = this.target;
    // The guard makes a repeated unbind throw rather than clear views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tdateFrom = null;
    target.tdateto = null;

    view7f090134.setOnClickListener(null);
    view7f090134 = null;
    view7f090135.setOnClickListener(null);
    view7f090135 = null;
  }
}
