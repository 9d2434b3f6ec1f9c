/*
 * Connects SaleActivity's fields and click handlers to views found under a root view, and later
 * undoes the connection. The constructor looks up each required view by id, stores it in the
 * matching activity field, and attaches debouncing click listeners that call moveToVerify and
 * addMoreItems. The two clickable views are also kept here, so unbind can detach their listeners
 * and clear every field. Both steps are marked for the UI thread, and unbind works once per
 * binding.
 */
package com.ixvobex.shopmanagerpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SaleActivity_ViewBinding implements Unbinder {
  private SaleActivity target;

  /**
   * The buttonNext view, kept so unbind can remove the click listener that calls moveToVerify.
   */
  private View view7f09011e;

  /**
   * The buttonAddMore view, kept only so unbind can remove its listener, since the activity has no
   * field for it.
   */
  private View view7f090100;

  @UiThread
  public SaleActivity_ViewBinding(SaleActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleActivity_ViewBinding(final SaleActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception when the id is not under source, and the
    // description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.buttonNext, "field 'btnSubmit' and method 'moveToVerify'");
    target.btnSubmit = Utils.castView(view, R.id.buttonNext, "field 'btnSubmit'", Button.class);
    view7f09011e = view;
    // The debouncing listener ignores a click that comes in before the earlier one has been
    // handled, so a double tap calls moveToVerify only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToVerify();
      }
    });
    target.txtProductQuantity = Utils.findRequiredViewAsType(source, R.id.total, "field 'txtProductQuantity'", EditText.class);
    target.txttotalpaid = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'txttotalpaid'", EditText.class);
    target.txtunitbuyingprice = Utils.findRequiredViewAsType(source, R.id.unit_buying_price, "field 'txtunitbuyingprice'", EditText.class);
    target.tv_errors = Utils.findRequiredViewAsType(source, R.id.tv_errors, "field 'tv_errors'", TextView.class);
    target.tinstock = Utils.findRequiredViewAsType(source, R.id.tinstock, "field 'tinstock'", EditText.class);
    target.bbUom = Utils.findRequiredViewAsType(source, R.id.buom, "field 'bbUom'", Button.class);
    target.sp_namesDropdown = Utils.findRequiredViewAsType(source, R.id.sp_namesDropdown, "field 'sp_namesDropdown'", Spinner.class);
    target.sp_brandsDropdown = Utils.findRequiredViewAsType(source, R.id.sp_brandsDropdown, "field 'sp_brandsDropdown'", Spinner.class);
    target.sp_modelsDropdown = Utils.findRequiredViewAsType(source, R.id.sp_modelsDropdown, "field 'sp_modelsDropdown'", Spinner.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroller, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.buttonAddMore, "method 'addMoreItems'");
    view7f090100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMoreItems();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means later calls hit the guard above, even though the old reference
    // is still used below.
    this.target = null;

    target.btnSubmit = null;
    target.txtProductQuantity = null;
    target.txttotalpaid = null;
    target.txtunitbuyingprice = null;
    target.tv_errors = null;
    target.tinstock = null;
    target.bbUom = null;
    target.sp_namesDropdown = null;
    target.sp_brandsDropdown = null;
    target.sp_modelsDropdown = null;
    target.scrollView = null;

    // Detaching the listeners drops the anonymous listeners, which hold a reference to the
    // activity.
    view7f09011e.setOnClickListener(null);
    view7f09011e = null;
    view7f090100.setOnClickListener(null);
    view7f090100 = null;
  }
}
