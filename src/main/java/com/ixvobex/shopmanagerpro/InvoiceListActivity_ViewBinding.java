/*
 * Connects an InvoiceListActivity's searchtext field to the searchText view, and clears the field
 * again on unbind. The one-argument constructor searches the window's decor view. unbind may run
 * once; a second call throws IllegalStateException.
 */
package com.ixvobex.shopmanagerpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InvoiceListActivity_ViewBinding implements Unbinder {
  private InvoiceListActivity target;

  @UiThread
  public InvoiceListActivity_ViewBinding(InvoiceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceListActivity_ViewBinding(InvoiceListActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an EditText.
    target.searchtext = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchtext'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchtext = null;
  }
}
