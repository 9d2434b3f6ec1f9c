/*
 * Connects a LoginActivity to its layout: it stores the phone field and two text links in the
 * activity's fields, and routes taps on the links to forgot and registerNewShop. The two clickable
 * views are also kept here, so unbind can detach their listeners after clearing the activity's
 * fields; unbind may run only once.
 */
package com.ixvobex.shopmanagerpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131296641;

  private View view2131296615;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The phone field is taken from the view with id email.
    target.tphone = Utils.findRequiredViewAsType(source, R.id.email, "field 'tphone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tforgotpin, "field 'tforgotpin' and method 'forgot'");
    target.tforgotpin = Utils.castView(view, R.id.tforgotpin, "field 'tforgotpin'", TextView.class);
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgot();
      }
    });
    view = Utils.findRequiredView(source, R.id.tregister, "field 'tregister' and method 'registerNewShop'");
    target.tregister = Utils.castView(view, R.id.tregister, "field 'tregister'", TextView.class);
    view2131296641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerNewShop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tphone = null;
    target.tforgotpin = null;
    target.tregister = null;

    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
  }
}
