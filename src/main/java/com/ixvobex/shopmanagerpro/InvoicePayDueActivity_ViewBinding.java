/*
 * Connects an InvoicePayDueActivity's four text fields and its submit button to their views, and
 * routes clicks on the button to submit(). The constructor looks up each view by id and throws if
 * one is missing or of the wrong type. unbind clears every field and the click listener, and may
 * run only once; a second call throws IllegalStateException.
 */
package com.ixvobex.shopmanagerpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InvoicePayDueActivity_ViewBinding implements Unbinder {
  private InvoicePayDueActivity target;

  /**
   * Keeps the submit view so that unbind can detach its click listener.
   */
  private View view2131296591;

  @UiThread
  public InvoicePayDueActivity_ViewBinding(InvoicePayDueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoicePayDueActivity_ViewBinding(final InvoicePayDueActivity target, View source) {
    this.target = target;

    View view;
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.due = Utils.findRequiredViewAsType(source, R.id.due, "field 'due'", EditText.class);
    target.payment = Utils.findRequiredViewAsType(source, R.id.payment, "field 'payment'", EditText.class);
    target.dueafterpay = Utils.findRequiredViewAsType(source, R.id.dueafterpay, "field 'dueafterpay'", EditText.class);
    // One lookup serves both the bsubmit field and the submit click method, which is why the
    // message names both.
    view = Utils.findRequiredView(source, R.id.submit, "field 'bsubmit' and method 'submit'");
    target.bsubmit = Utils.castView(view, R.id.submit, "field 'bsubmit'", Button.class);
    view2131296591 = view;
    // DebouncingOnClickListener passes one click and ignores further ones until it re-enables
    // itself on the main thread, which limits repeated calls to submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoicePayDueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.details = null;
    target.due = null;
    target.payment = null;
    target.dueafterpay = null;
    target.bsubmit = null;

    view2131296591.setOnClickListener(null);
    view2131296591 = null;
  }
}
