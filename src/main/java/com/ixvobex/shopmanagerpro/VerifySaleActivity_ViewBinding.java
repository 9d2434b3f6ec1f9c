/*
 * Binds VerifySaleActivity's annotated fields to views found by id and wires the Next button to
 * nextbuttonaction. The constructor that takes only the activity looks views up in its window's
 * decor view. Every lookup is required, so binding fails if the layout lacks any of these ids.
 * unbind clears each bound field and the button's listener, and a second call throws
 * IllegalStateException because the target is already null.
 */
package com.ixvobex.shopmanagerpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VerifySaleActivity_ViewBinding implements Unbinder {
  private VerifySaleActivity target;

  /**
   * Keeps the Next button view so that unbind can remove its click listener.
   */
  private View view2131296327;

  @UiThread
  public VerifySaleActivity_ViewBinding(VerifySaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifySaleActivity_ViewBinding(final VerifySaleActivity target, View source) {
    this.target = target;

    View view;
    target.customername = Utils.findRequiredViewAsType(source, R.id.customername, "field 'customername'", EditText.class);
    target.customerphone = Utils.findRequiredViewAsType(source, R.id.customerphone, "field 'customerphone'", EditText.class);
    target.totalamount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'totalamount'", EditText.class);
    target.paidamount = Utils.findRequiredViewAsType(source, R.id.paid_amount, "field 'paidamount'", EditText.class);
    target.dueamount = Utils.findRequiredViewAsType(source, R.id.due_amount, "field 'dueamount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.buttonNext, "field 'buttonnext' and method 'nextbuttonaction'");
    target.buttonnext = Utils.castView(view, R.id.buttonNext, "field 'buttonnext'", Button.class);
    view2131296327 = view;
    // Clicks go through ButterKnife's debouncing listener, which filters out rapid repeated clicks
    // before calling nextbuttonaction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextbuttonaction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifySaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customername = null;
    target.customerphone = null;
    target.totalamount = null;
    target.paidamount = null;
    target.dueamount = null;
    target.buttonnext = null;

    view2131296327.setOnClickListener(null);
    view2131296327 = null;
  }
}
