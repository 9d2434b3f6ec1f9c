/*
 * Connects CreateSalesmanShopWonerActivity's annotated fields and click methods to its views. The
 * constructor finds four EditText views by id and assigns them into the activity. It also puts
 * debouncing click listeners on the two create buttons, which call createShopWoner and
 * createSalesman. Required lookups throw if a view is missing or of the wrong type. unbind
 * reverses all of it.
 */
package com.ixvobex.shopmanagerpro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateSalesmanShopWonerActivity_ViewBinding implements Unbinder {
  private CreateSalesmanShopWonerActivity target;

  private View createShopWonerButtonView;
  private View createSalesmanButtonView;

  @UiThread
  public CreateSalesmanShopWonerActivity_ViewBinding(CreateSalesmanShopWonerActivity target) {
    // Uses the window's decor view as the search root, so the whole content layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateSalesmanShopWonerActivity_ViewBinding(final CreateSalesmanShopWonerActivity target,
      View source) {
    this.target = target;

    View view;
    target.tname = Utils.findRequiredViewAsType(source, R.id.txtname, "field 'tname'", EditText.class);
    target.tphone = Utils.findRequiredViewAsType(source, R.id.txtuserphone, "field 'tphone'", EditText.class);
    target.tpin = Utils.findRequiredViewAsType(source, R.id.txtpin, "field 'tpin'", EditText.class);
    target.tconf = Utils.findRequiredViewAsType(source, R.id.txtconfirmpin, "field 'tconf'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCreateShopWoner, "method 'createShopWoner'");
    createShopWonerButtonView = view;
    // DebouncingOnClickListener drops a second tap that arrives before listeners are re-enabled on
    // the main thread, which helps avoid duplicate create requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.createShopWoner();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreateSalesman, "method 'createSalesman'");
    createSalesmanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.createSalesman();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateSalesmanShopWonerActivity target = this.target;
    // The target is cleared first, so a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tname = null;
    target.tphone = null;
    target.tpin = null;
    target.tconf = null;

    // Removing the listeners drops the button views' references back to the activity.
    createShopWonerButtonView.setOnClickListener(null);
    createShopWonerButtonView = null;
    createSalesmanButtonView.setOnClickListener(null);
    createSalesmanButtonView = null;
  }
}
