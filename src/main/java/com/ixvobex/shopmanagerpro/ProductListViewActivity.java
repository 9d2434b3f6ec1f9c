/*
 * Shows the product list by hosting a MainFragment given the caller tag "listproducts" inside the
 * activity_sales layout. It adds the BaseActivity drawer and gets a TokenManager from the private
 * "prefs" preferences. It also carries a 10-second connectivity check that alerts when offline,
 * but onStart only calls through to the superclass, so the check runs only when
 * runEveryTenSecondsToCheckNetwork is called.
 */
package com.ixvobex.shopmanagerpro;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import com.ixvobex.shopmanagerpro.entities.Data;
import com.ixvobex.shopmanagerpro.entities.Product;
import com.ixvobex.shopmanagerpro.network.ApiService;
import com.ixvobex.shopmanagerpro.tableview.MainFragment;
import com.basgeekball.awesomevalidation.AwesomeValidation;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ProductListViewActivity extends BaseActivity {

	private RecyclerView mRecyclerView;
	private ListViewAdaptor mAdapter;
	private List<Data> mDataList = new ArrayList<>();
	ApiService postService;
	ApiService postDataService;
	ApiService salePageService;
	ApiService service;
	ApiService pagePatroService;
	TokenManager tokenManager;
	private static final String TAG = "RegisterActivity";
	Call<List<Product>> salesPageCall;
	ProgressBar spinner;
	AwesomeValidation validator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales);

		// The fragment is created and added only on first creation; on recreation the fragment
		// manager restores the earlier one along with its arguments.
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			args.putString("caller", "listproducts");

			MainFragment mainFragment = new MainFragment();
			mainFragment.setArguments(args);

			getSupportFragmentManager().beginTransaction().add(R.id.content_frame, mainFragment, MainFragment.class.getSimpleName()).commit();
		}

		super.onCreateDrawer(this);
		// The TokenManager is obtained after the drawer is set up, from the preferences file
		// "prefs" in private mode.
		tokenManager = TokenManager.getInstance(getSharedPreferences("prefs", Context.MODE_PRIVATE));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void runEveryTenSecondsToCheckNetwork(final Activity activity){
		// The handler is a local captured by the runnable, so each call starts its own loop that
		// reposts every 10000 ms, and no field holds the handler for another method to cancel it.
		final Handler handler = new Handler();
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
		// A null active network counts as no connection.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public void showAlertNetworkNotAvailable(Activity activity){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("You dont have internet connection!");
		String[] day = {"OK"};
		builder.setItems(day, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

			}
		});
		AlertDialog alert3 = builder.create();
		alert3.show();
	}
}
