/*
 * Shows the low-stock list by hosting a MainFragment given the caller tag "lowstock", under the
 * navigation drawer from BaseActivity. While the screen is started, it checks connectivity every
 * 10 seconds and shows an alert when offline. onStart creates the handler and schedules the loop,
 * and onStop clears that handler's callbacks, so onStop depends on onStart having set the field.
 */
package com.ixvobex.shopmanagerpro;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.ixvobex.shopmanagerpro.tableview.MainFragment;

public class LowStockActivity extends BaseActivity {

	Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_low_stock);

        Bundle args = new Bundle();
        args.putString("caller", "lowstock");

	    MainFragment mainFragment = new MainFragment();
	    mainFragment.setArguments(args);

	    // After recreation the fragment manager restores the earlier fragment, so adding only on
	    // first creation avoids a second copy in content_frame.
	    if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, mainFragment, MainFragment.class.getSimpleName()).commit();
        }
        super.onCreateDrawer(this);
	}



	public void prepareList() {

	}

	@Override
	protected void onStart() {
		super.onStart();
		runEveryTenSecondsToCheckNetwork(this);
	}

	@Override
	protected void onStop() {
		// The check stops with the screen, and the next onStart begins it again.
		handler.removeCallbacksAndMessages(null);
		super.onStop();
	}

	/**
	 * First check runs 10000 ms after the call. Each run reposts itself whether or not the network
	 * is down, so while offline an alert can appear once every 10 seconds, until onStop.
	 */
	public void runEveryTenSecondsToCheckNetwork(final Activity activity){
		// Each call replaces the field, so onStop only cancels the loop started by the latest
		// call.
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isNetworkAvailable()){
					showAlertNetworkNotAvailable(activity);
				}
				handler.postDelayed(this, 10000);
			}
		},10000);
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public void showAlertNetworkNotAvailable(Activity activity){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("You dont have internet connection!");
		String[] day = {"OK"};
		// The single OK item does nothing itself; picking an item in an AlertDialog list closes
		// the dialog.
		builder.setItems(day, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

			}
		});
		AlertDialog alert3 = builder.create();
		alert3.show();
	}

}
