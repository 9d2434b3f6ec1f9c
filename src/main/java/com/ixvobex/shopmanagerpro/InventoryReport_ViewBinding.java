/*
 * Connects InventoryReport's two date text fields and two clickable date containers to views under
 * a root view, and detaches them in unbind.
 */
package com.ixvobex.shopmanagerpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InventoryReport_ViewBinding implements Unbinder {
  private InventoryReport target;

  private View dateFromContainer;

  private View dateToContainer;

  @UiThread
  public InventoryReport_ViewBinding(InventoryReport target) {
    // With only the activity given, views are looked up under the window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InventoryReport_ViewBinding(final InventoryReport target, View source) {
    this.target = target;

    View view;
    target.tdateFrom = Utils.findRequiredViewAsType(source, R.id.txtDateFrom, "field 'tdateFrom'", TextView.class);
    target.tdateto = Utils.findRequiredViewAsType(source, R.id.txtDateTo, "field 'tdateto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dateFromContainer, "method 'datefrom'");
    dateFromContainer = view;
    // The from container calls datefrom and the to container calls dateto, each through a
    // DebouncingOnClickListener; both views are kept so unbind can remove the listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datefrom();
      }
    });
    view = Utils.findRequiredView(source, R.id.dateToContainer, "method 'dateto'");
    dateToContainer = view;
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
    InventoryReport target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tdateFrom = null;
    target.tdateto = null;

    // Listeners are cleared and the views dropped, so neither container keeps a reference to the
    // activity.
    dateFromContainer.setOnClickListener(null);
    dateFromContainer = null;
    dateToContainer.setOnClickListener(null);
    dateToContainer = null;
  }
}
