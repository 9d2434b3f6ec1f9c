/*
 * Connects a LandingActivity to its layout. The constructor looks up the two counter TextViews and
 * six buttons in the source view, stores the counters on the activity, and attaches click
 * listeners that call the matching handler method. Each button is also kept in a field so unbind
 * can detach its listener, and unbind clears all these references.
 */
package com.ixvobex.shopmanagerpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LandingActivity_ViewBinding implements Unbinder {
  private LandingActivity target;

  private View view2131296309;

  private View view2131296312;

  private View view2131296304;

  private View view2131296305;

  private View view2131296307;

  private View view2131296313;

  @UiThread
  public LandingActivity_ViewBinding(LandingActivity target) {
    // With no explicit root, the activity's decor view is searched, which contains its whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LandingActivity_ViewBinding(final LandingActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or the view has another type; the string names the field in that
    // error.
    target.inventorycount = Utils.findRequiredViewAsType(source, R.id.inventoryCount, "field 'inventorycount'", TextView.class);
    target.lowstockcount = Utils.findRequiredViewAsType(source, R.id.lowStockCount, "field 'lowstockcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bpurchase, "method 'purchasePressed'");
    view2131296309 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // on a button starts its screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchasePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.bsale, "method 'salePressed'");
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.salePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.binventory, "method 'inventoryPressed'");
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inventoryPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.binvoice, "method 'invoicePressed'");
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invoicePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.blowstock, "method 'lowStockPressed'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lowStockPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.bstock, "method 'stockPressed'");
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stockPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LandingActivity target = this.target;
    // target is nulled just below, so a second unbind throws here instead of working on fields
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inventorycount = null;
    target.lowstockcount = null;

    // Removing each listener drops the anonymous listener's reference to the activity along with
    // the stored view.
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
  }
}
