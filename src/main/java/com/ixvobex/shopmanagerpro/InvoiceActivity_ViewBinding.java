/*
 * Connects InvoiceActivity's annotated fields and click methods to the views of its layout, and
 * releases them again in unbind. The one-argument constructor uses the window's decor view as the
 * search root. Each lookup is required, so a missing id or a wrong view type fails during binding
 * rather than later. The two clicked views are kept so unbind can detach their listeners.
 */
package com.ixvobex.shopmanagerpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  /**
   * SMS button, kept so unbind can remove its listener.
   */
  private View view2131296567;

  /**
   * Save-payment button, kept for the same reason.
   */
  private View view2131296327;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.txtInvoice = Utils.findRequiredViewAsType(source, R.id.txtInvNo, "field 'txtInvoice'", TextView.class);
    target.customername = Utils.findRequiredViewAsType(source, R.id.customername, "field 'customername'", EditText.class);
    target.customerphone = Utils.findRequiredViewAsType(source, R.id.customerphone, "field 'customerphone'", EditText.class);
    target.totalamount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'totalamount'", EditText.class);
    target.paidamount = Utils.findRequiredViewAsType(source, R.id.paid_amount, "field 'paidamount'", EditText.class);
    target.payment_amount = Utils.findRequiredViewAsType(source, R.id.payment_amount, "field 'payment_amount'", EditText.class);
    target.dueamount = Utils.findRequiredViewAsType(source, R.id.due_amount, "field 'dueamount'", EditText.class);
    target.card_payment = Utils.findRequiredViewAsType(source, R.id.card_payment, "field 'card_payment'", CardView.class);
    view = Utils.findRequiredView(source, R.id.smsBtn, "method 'smsBtnCall'");
    view2131296567 = view;
    // The debouncing listener guards smsBtnCall against rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smsBtnCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonNext, "method 'buttonclick'");
    view2131296327 = view;
    // Same debouncing guard for buttonclick, so a fast double tap does not post the payment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mRecyclerView = null;
    target.txtInvoice = null;
    target.customername = null;
    target.customerphone = null;
    target.totalamount = null;
    target.paidamount = null;
    target.payment_amount = null;
    target.dueamount = null;
    target.card_payment = null;

    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
  }
}
