/*
 * Wires CreateShopActivity's six text fields and its create button to views found under a given
 * root view, and undoes that in unbind.
 */
package com.ixvobex.shopmanagerpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateShopActivity_ViewBinding implements Unbinder {
  private CreateShopActivity target;

  private View btnCreateShop;

  @UiThread
  public CreateShopActivity_ViewBinding(CreateShopActivity target) {
    // With only the activity given, views are looked up under the window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateShopActivity_ViewBinding(final CreateShopActivity target, View source) {
    this.target = target;

    View view;
    // Each field is looked up by id and cast to EditText; the quoted text describes the binding to
    // Utils.
    target.tshopname = Utils.findRequiredViewAsType(source, R.id.txtshopname, "field 'tshopname'", EditText.class);
    target.tshopwonername = Utils.findRequiredViewAsType(source, R.id.txtshopwonername, "field 'tshopwonername'", EditText.class);
    target.tphone = Utils.findRequiredViewAsType(source, R.id.txtuserphone, "field 'tphone'", EditText.class);
    target.taddress = Utils.findRequiredViewAsType(source, R.id.txtshopaddress, "field 'taddress'", EditText.class);
    target.tpin = Utils.findRequiredViewAsType(source, R.id.txtpin, "field 'tpin'", EditText.class);
    target.tpinconfirm = Utils.findRequiredViewAsType(source, R.id.txtconfirmpin, "field 'tpinconfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCreateShop, "method 'shopCreate'");
    btnCreateShop = view;
    // Clicks reach shopCreate through a DebouncingOnClickListener, and the button is kept in a
    // field so unbind can detach the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopCreate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateShopActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tshopname = null;
    target.tshopwonername = null;
    target.tphone = null;
    target.taddress = null;
    target.tpin = null;
    target.tpinconfirm = null;

    // Removing the listener keeps the button from holding a reference to the activity after
    // unbinding.
    btnCreateShop.setOnClickListener(null);
    btnCreateShop = null;
  }
}
