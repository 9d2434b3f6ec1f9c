/*
 * Connects StockActivity's searchBox field to the EditText with id searchText, failing with a
 * message naming the field if the view is missing or of another type, and clears the field again
 * in unbind.
 */
package com.ixvobex.shopmanagerpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StockActivity_ViewBinding implements Unbinder {
  private StockActivity target;

  @UiThread
  public StockActivity_ViewBinding(StockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockActivity_ViewBinding(StockActivity target, View source) {
    this.target = target;

    target.searchBox = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchBox'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBox = null;
  }
}
