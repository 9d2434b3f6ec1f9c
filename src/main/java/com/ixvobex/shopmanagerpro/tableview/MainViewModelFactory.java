/*
 * Declares a view-model factory that adds nothing to NewInstanceFactory.
 */
package com.ixvobex.shopmanagerpro.tableview;

import android.arch.lifecycle.ViewModelProvider;

public class MainViewModelFactory extends ViewModelProvider.NewInstanceFactory {
}
