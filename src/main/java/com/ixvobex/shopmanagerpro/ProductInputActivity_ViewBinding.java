/*
 * Connects a ProductInputActivity to its product-entry form: it fills the activity's scroll view,
 * text boxes, labels and four dropdowns, and routes taps on eleven views to the activity's
 * methods. The submit button is both stored on the activity and wired to onSellItem, while the
 * add, edit, date and add-more views only get listeners. Every clicked view is also held in a
 * field here, so unbind can detach its listener after clearing the activity's fields. A lookup
 * that finds no view, or a view of the wrong type, throws and stops the constructor part way.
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

public class ProductInputActivity_ViewBinding implements Unbinder {
  private ProductInputActivity target;

  /**
   * Each of the eleven view fields keeps one clicked view for unbind; they are written in the
   * constructor and set to null after their listener is removed.
   */
  private View view2131296327;

  private View view2131296259;

  private View view2131296257;

  private View view2131296258;

  private View view2131296260;

  private View view2131296393;

  private View view2131296391;

  private View view2131296392;

  private View view2131296394;

  private View view2131296368;

  private View view2131296326;

  @UiThread
  public ProductInputActivity_ViewBinding(ProductInputActivity target) {
    // The decor view is the search root, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductInputActivity_ViewBinding(final ProductInputActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields are looked up and cast in one call; the clickable ones below are first found as
    // a View so that the same reference can take a listener.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The button stored as btnSubmit has id buttonNext, and tapping it sells the item through
    // onSellItem.
    view = Utils.findRequiredView(source, R.id.buttonNext, "field 'btnSubmit' and method 'onSellItem'");
    target.btnSubmit = Utils.castView(view, R.id.buttonNext, "field 'btnSubmit'", Button.class);
    view2131296327 = view;
    // The debouncing listener drops further taps, on this or any other debounced view, until the
    // main thread has moved past this one, so a double tap calls onSellItem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSellItem();
      }
    });
    // Several fields take views whose ids differ from their names: txtstockcount comes from total,
    // and txttotalpaid comes from total_amount.
    target.txtstockcount = Utils.findRequiredViewAsType(source, R.id.total, "field 'txtstockcount'", EditText.class);
    target.txtspecs = Utils.findRequiredViewAsType(source, R.id.specs, "field 'txtspecs'", EditText.class);
    target.txttotalpaid = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'txttotalpaid'", EditText.class);
    target.tot = Utils.findRequiredViewAsType(source, R.id.tot, "field 'tot'", TextView.class);
    target.txtunitbuyingprice = Utils.findRequiredViewAsType(source, R.id.unit_buying_price, "field 'txtunitbuyingprice'", EditText.class);
    target.txtsupplierdetails = Utils.findRequiredViewAsType(source, R.id.supplier_details, "field 'txtsupplierdetails'", EditText.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.sp_namesDropdown = Utils.findRequiredViewAsType(source, R.id.sp_namesDropdown, "field 'sp_namesDropdown'", Spinner.class);
    target.sp_brandsDropdown = Utils.findRequiredViewAsType(source, R.id.sp_brandsDropdown, "field 'sp_brandsDropdown'", Spinner.class);
    target.sp_modelsDropdown = Utils.findRequiredViewAsType(source, R.id.sp_modelsDropdown, "field 'sp_modelsDropdown'", Spinner.class);
    // sp_uomsDropdown uses id sp_uoMDropdown, with that mixed case.
    target.sp_uomsDropdown = Utils.findRequiredViewAsType(source, R.id.sp_uoMDropdown, "field 'sp_uomsDropdown'", Spinner.class);
    target.tv_names = Utils.findRequiredViewAsType(source, R.id.tv_names, "field 'tv_names'", TextView.class);
    target.tv_brands = Utils.findRequiredViewAsType(source, R.id.tv_brands, "field 'tv_brands'", TextView.class);
    // tv_models is read from id tv_modes.
    target.tv_models = Utils.findRequiredViewAsType(source, R.id.tv_modes, "field 'tv_models'", TextView.class);
    target.tv_uom = Utils.findRequiredViewAsType(source, R.id.tv_uom, "field 'tv_uom'", TextView.class);
    // No field on the activity receives this button; only the listener and the field here refer to
    // it.
    view = Utils.findRequiredView(source, R.id.BaddName, "method 'addname'");
    view2131296259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addname();
      }
    });
    view = Utils.findRequiredView(source, R.id.BaddBrand, "method 'addBrand'");
    view2131296257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBrand();
      }
    });
    view = Utils.findRequiredView(source, R.id.BaddModel, "method 'addModel'");
    view2131296258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addModel();
      }
    });
    view = Utils.findRequiredView(source, R.id.BaddUoM, "method 'addUom'");
    view2131296260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addUom();
      }
    });
    // Each edit button calls a method whose name differs from its id: editProductBtn calls
    // edtName, and editBrandBtn calls edtBrand.
    view = Utils.findRequiredView(source, R.id.editProductBtn, "method 'edtName'");
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edtName();
      }
    });
    view = Utils.findRequiredView(source, R.id.editBrandBtn, "method 'edtBrand'");
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edtBrand();
      }
    });
    view = Utils.findRequiredView(source, R.id.editModelBtn, "method 'editModel'");
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editModel();
      }
    });
    view = Utils.findRequiredView(source, R.id.editUoMBtn, "method 'editUom'");
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editUom();
      }
    });
    // Tapping the date area runs dateContainer, which has the same name as the id.
    view = Utils.findRequiredView(source, R.id.dateContainer, "method 'dateContainer'");
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonAddMore, "method 'addmore'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addmore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductInputActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields leaves it with no references to these views, so code in the
    // activity that uses them after unbind sees null.
    target.scrollView = null;
    target.btnSubmit = null;
    target.txtstockcount = null;
    target.txtspecs = null;
    target.txttotalpaid = null;
    target.tot = null;
    target.txtunitbuyingprice = null;
    target.txtsupplierdetails = null;
    target.txtDate = null;
    target.sp_namesDropdown = null;
    target.sp_brandsDropdown = null;
    target.sp_modelsDropdown = null;
    target.sp_uomsDropdown = null;
    target.tv_names = null;
    target.tv_brands = null;
    target.tv_models = null;
    target.tv_uom = null;

    // Removing each listener drops the anonymous listener, which captures the activity, before the
    // view field is cleared.
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296259.setOnClickListener(null);
    view2131296259 = null;
    view2131296257.setOnClickListener(null);
    view2131296257 = null;
    view2131296258.setOnClickListener(null);
    view2131296258 = null;
    view2131296260.setOnClickListener(null);
    view2131296260 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
