/*
 * Dashboard screen that sets up the drawer, view bindings and API clients in onCreate, then
 * reloads its data each time it becomes visible. onStart resets the top-sold list, requests the
 * product list to fill the inventory and low-stock counters, binds a three-column grid to the
 * top-sold list, and requests today's invoices to rebuild that list. Both requests run
 * asynchronously and update views and the shared ltopSold list from their callbacks, so the grid
 * stays empty until the invoice reply arrives. Button clicks route through moveNextActivity, which
 * maps an activityName value to a target screen, and pressing back asks to log out.
 */
package com.ixvobex.shopmanagerpro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvobex.shopmanagerpro.entities.AccessToken;
import com.ixvobex.shopmanagerpro.entities.FooResponse;
import com.ixvobex.shopmanagerpro.entities.Inout;
import com.ixvobex.shopmanagerpro.entities.InvoiceResponse;
import com.ixvobex.shopmanagerpro.entities.PageResponse;
import com.ixvobex.shopmanagerpro.entities.Product;
import com.ixvobex.shopmanagerpro.entities.ProductPostResponse;
import com.ixvobex.shopmanagerpro.entities.ProductTopSold;
import com.ixvobex.shopmanagerpro.network.ApiService;
import com.ixvobex.shopmanagerpro.network.RetrofitBuilder;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LandingActivity extends BaseActivity {

    /**
     * Shared between searchTopSale, which fills it, and the grid adapter, which reads it;
     * recreated in each onStart before the adapter is built so both refer to the same list.
     */
    List<ProductTopSold> ltopSold;
    private static final String TAG = "RegisterActivity";
    /**
     * Shows how many products the product request returned; assigned by ButterKnife.bind in
     * onCreate.
     */
    @BindView(R.id.inventoryCount)
    TextView inventorycount;
    /**
     * Shows how many products have a stock_count below 10.
     */
    @BindView(R.id.lowStockCount)
    TextView lowstockcount;
    Call<InvoiceResponse> invoicelistcall;
    ApiService service;
    TokenManager tokenManager;
    AwesomeValidation validator;
    ApiService postService;
    Call<AccessToken> call;
    Call<PageResponse> pageCall;
    Call<PageResponse> pagePatroCall;
    ApiService pageService;
    ApiService pagePatroService;
    Call<ProductPostResponse> postDataCall;
    ApiService postDataService;
    Call<List<Product>> salesPageCall;
    ApiService salePageService;
    ApiService fooService;
    Call<FooResponse> fooCall;
    DrawerLayout drawer;
    NavigationView navigationView;
    ActionBarDrawerToggle toggle;
    /**
     * Running tally of products with fewer than 10 in stock; reset before each product request and
     * incremented in its callback.
     */
    int nt_stock_count_less_then_ten = 0;

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        // Aligns the drawer indicator with the drawer's open or closed state after restoration;
        // toggle is assigned in onCreate, which runs before this callback.
        toggle.syncState();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Forwarded so the drawer toggle can update its indicator for the new configuration.
        toggle.onConfigurationChanged(newConfig);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The drawer toggle gets the press first, so a tap on its home icon is consumed here and
        // never reaches the checks below.
        if (toggle.onOptionsItemSelected(item)) {
            return true;
        }

        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("xxxx called new intent");
        // When the activity is brought back by an intent, for example one sent with
        // FLAG_ACTIVITY_CLEAR_TOP from moveNextActivity, the drawer highlights the dashboard entry
        // again.
        super.navigationView.setCheckedItem(R.id.nav_item_dash);

    }

    /**
     * Set up again in prepareRecycle on every onStart; mAdapter is also notified from the invoice
     * reply in searchTopSale.
     */
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        // Sets up the base class's drawer for this layout before its drawerToggle is copied into
        // toggle, which the menu and configuration handlers use.
        super.onCreateDrawer(this);
        toggle = drawerToggle;
        // Binds the counter views and click handlers; must follow setContentView so the views
        // exist.
        ButterKnife.bind(this);
        // The clients must exist before onStart issues its requests through them.
        initializeServicesForRestAPI();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh list on each visit drops entries from the previous one; prepareRecycle then
        // hands this same list to the adapter.
        ltopSold = new ArrayList<>();
        getCurrentProductsList();
        prepareRecycle();
        // Started after prepareRecycle because its reply calls notifyDataSetChanged on mAdapter.
        searchTopSale();

    }


    /**
     * Each button handler passes the target screen and a drawer item id to moveNextActivity.
     */
    @OnClick(R.id.bpurchase)
    public void purchasePressed() {
        moveNextActivity(LandingActivity.activityName.eProductInputActivity, R.id.nav_item_purchase);

    }


    @OnClick(R.id.bsale)
    public void salePressed() {
        moveNextActivity(LandingActivity.activityName.eSaleActivity, R.id.nav_item_sales);

    }

    @OnClick(R.id.binventory)
    public void inventoryPressed() {

        moveNextActivity(LandingActivity.activityName.eInventoryActivity, R.id.nav_item_dash);
    }

    @OnClick(R.id.binvoice)
    public void invoicePressed() {

        moveNextActivity(LandingActivity.activityName.eInvoiceActivity, R.id.nav_item_dash);
    }

    @OnClick(R.id.blowstock)
    public void lowStockPressed() {

        moveNextActivity(LandingActivity.activityName.eLowStockActivity, R.id.nav_item_dash);

    }

    @OnClick(R.id.bstock)
    public void stockPressed() {
        moveNextActivity(LandingActivity.activityName.eStockActivity, R.id.nav_item_dash);

    }


    /**
     * Target screens for moveNextActivity; each value has its own case there that picks the
     * activity class to open.
     */
    enum activityName {
        eProductInputActivity,
        eProductListViewActivity,
        eInvoiceActivity,
        eInventoryActivity,
        eSaleActivity,
        eStockActivity,
        eVerifySaleActivity,
        eLowStockActivity,
        eSalesReportActivity,
        eCreateSalesmanShopwoner,
        eListShopwonerSalesman,
        eLoginActivity,
        eInventoryReport,
        eTopSoldActivity,
        eUndoPurchaseActivity,
        eUndoSalesActivity,

    }

    /**
     * Builds the intent for the chosen screen and starts it with FLAG_ACTIVITY_CLEAR_TOP, so if
     * that screen is already in the task the activities above it are finished rather than a second
     * copy being stacked. eProductListViewActivity and eInventoryActivity both open
     * ProductListViewActivity.
     */
    public void moveNextActivity(activityName an, int itemId) {
        // Default target; each activityName value replaces it in the switch below.
        Intent intent = new Intent(this, LandingActivity.class);
        switch (an) {
            case eProductInputActivity:
                intent = new Intent(this, ProductInputActivity.class);
                break;
            case eProductListViewActivity:
                intent = new Intent(this, ProductListViewActivity.class);
                break;
            case eInventoryActivity:
                intent = new Intent(this, ProductListViewActivity.class);
                break;
            case eInvoiceActivity:
                intent = new Intent(this, InvoiceListActivity.class);
                break;
            case eSaleActivity:
                intent = new Intent(this, SaleActivity.class);
                break;
            case eStockActivity:
                intent = new Intent(this, StockActivity.class);
                break;
            case eVerifySaleActivity:
                intent = new Intent(this, VerifySaleActivity.class);
                break;
            case eLowStockActivity:
                intent = new Intent(this, LowStockActivity.class);
                break;
            case eSalesReportActivity:
                intent = new Intent(this, SalesReport.class);
                break;
            case eCreateSalesmanShopwoner:
                intent = new Intent(this, CreateSalesmanShopWonerActivity.class);
                break;

            case eListShopwonerSalesman:
                intent = new Intent(this, SalesmanShopwonerList.class);
                break;
            case eLoginActivity:
                intent = new Intent(this, LoginActivity.class);
                break;
            case eInventoryReport:
                intent = new Intent(this, InventoryReport.class);
                break;
            case eTopSoldActivity:
                intent = new Intent(this, TopSaleActivity.class);
                break;
            case eUndoPurchaseActivity:
                intent = new Intent(this, UndoPurchaseActivity.class);
                break;
            case eUndoSalesActivity:
                intent = new Intent(this, UndoSalesActivity.class);
                break;
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    /**
     * Creates one client without auth and several clients that share one TokenManager backed by
     * the private "prefs" preferences; this screen calls through salePageService and
     * postDataService.
     */
    public void initializeServicesForRestAPI() {
        service = RetrofitBuilder.createService(ApiService.class);
        validator = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        // Must come before the authenticated clients below, which each receive this TokenManager.
        tokenManager = TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));
        postService = RetrofitBuilder.createServiceWithAuth(ApiService.class,tokenManager);
        pagePatroService = RetrofitBuilder.createServiceWithAuth(ApiService.class,tokenManager);
        postDataService = RetrofitBuilder.createServiceWithAuth(ApiService.class,tokenManager);
        salePageService = RetrofitBuilder.createServiceWithAuth(ApiService.class,tokenManager);
    }

    /**
     * Fills the drawer header with the shop name and the toolbar with a greeting, both taken from
     * the stored user details.
     */
    public void navigationViewSetup() {

        NavigationView navigationView = findViewById(R.id.nav_view);
        View header = LayoutInflater.from(this).inflate(R.layout.nav_header_main, null);
        navigationView.addHeaderView(header);
        TextView navUser = header.findViewById(R.id.nav_header_textView);
        navUser.setText(tokenManager.getUserDetails().getShop_name()+" ");

        Toolbar toolbar = findViewById(R.id.toolbar_landing_main);
        setSupportActionBar(toolbar);
        TextView toolBarTextViewRef;
        toolBarTextViewRef =   toolbar.findViewById(R.id.toolbarTextView);
        toolBarTextViewRef.setText("Hello "+ tokenManager.getUserDetails().getUser_name() );

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // For user role id 3 the toolbar's home button is neither shown nor enabled.
        if (tokenManager.getUserDetails().getUser_role_id() == 3) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }


    }

    /**
     * Requests all products; a successful reply sets both counters, while a failed status or
     * network error leaves them showing their previous text.
     */
    public void getCurrentProductsList() {


        // Reset here because the callback only increments; without it a second onStart would add
        // onto the previous total.
        nt_stock_count_less_then_ten = 0;

        System.out.println("wwww All Products");
        salesPageCall = salePageService.getProducts();
        salesPageCall.enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                Log.w(TAG, "onResponse: " + response);

                if (response.isSuccessful()) {
                    System.out.println("wwww biboron " + response.body().toString());
                    // Example: a reply with 25 products shows "25".
                    inventorycount.setText("" + response.body().size());

                    for (int index = 0; index < response.body().size(); index++) {
                        // Strictly below 10: a product with 10 in stock is not counted, one with 9
                        // is.
                        if (response.body().get(index).getStock_count() < 10) {

                            nt_stock_count_less_then_ten++;


                        }

                    }
                    // Set once after the loop; for example, stock counts 3, 12 and 0 give "2".
                    lowstockcount.setText(nt_stock_count_less_then_ten + "");
                }

            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                Log.w(TAG, "onFailure: " + t.getMessage());
                System.out.println("wwww xxxxx error " + t.getMessage());
            }
        });


    }

    /**
     * Gives the recycler view a three-column grid and a ListTopSoldItemsAdapter over ltopSold; the
     * adapter keeps that list reference, so later edits in searchTopSale show after it is
     * notified.
     */
    public void prepareRecycle() {

        recyclerView = findViewById(R.id.recyclerView);
        // Tells RecyclerView that changes to its items do not change the size of the view itself.
        recyclerView.setHasFixedSize(true);
        // use a grid layout manager
        layoutManager = new GridLayoutManager(this, 3);
        // specify an adapter
        mAdapter = new ListTopSoldItemsAdapter(ltopSold, this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Requests invoices for today's date, merges their line items into ltopSold with one entry per
     * product id, sorts by quantity descending and refreshes the grid.
     */
    public void searchTopSale() {


        System.out.println("All ProductListViewActivity");

        Date date = new Date();
        // Locale.US keeps ASCII digits in the year-month-day string whatever the device locale is.
        SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String fDate=formatter.format(date);


        System.out.println("wwwwwwwww fDate "+fDate);

        invoicelistcall = postDataService.searchTopSale("1234",fDate);
        invoicelistcall.enqueue(new Callback<InvoiceResponse>() {
            @Override
            public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                Log.w(TAG, "onResponseTopSale: " + response);

                if (response.isSuccessful()) {

                    // Cleared before rebuilding so a repeated reply does not add onto quantities
                    // already present.
                    ltopSold.clear();
                    // Every invoice in data contributes all its inouts, so the same product sold
                    // on several invoices ends up in one entry.
                    for (int index = 0; index < response.body().getData().size(); index++) {



                        for(Inout tinout: response.body().getData().get(index).getInouts())
                        {
                            // Line items without a product are skipped.
                            if(tinout.getProduct()!=null) {

                                // total_price starts as quantity times unit sell price; for
                                // example, 3 units at 40 give 120.
                                ProductTopSold ptsitem = new ProductTopSold(tinout.getProduct().getId(),
                                        tinout.getProduct().getName(),
                                        tinout.getProduct().getBrand(),
                                        tinout.getProduct().getModel(),
                                        tinout.getQuantity(), tinout.getUnit_sell_price(),
                                        tinout.getProduct().getUom(),
                                        tinout.getQuantity()*tinout.getUnit_sell_price());

                                // merge quantities of the same product
                                boolean bFound = false;
                                for(ProductTopSold currelement: ltopSold)
                                {
                                    // Entries with the same id are merged by summing quantities
                                    // and totals. Example: quantities 2 and 5 for one id give 7.
                                    // The price stays that of the first occurrence.
                                    if(currelement.getId()==ptsitem.getId())
                                    {
                                        int nt = currelement.getQty();
                                        currelement.setQty(nt+ptsitem.getQty());
                                        currelement.total_price += ptsitem.total_price;
                                        bFound = true;
                                    }
                                }
                                // Only ids not yet present are appended, so ltopSold holds each
                                // product id at most once.
                                if(bFound==false) ltopSold.add(ptsitem);

                                System.out.println("wwwwwwwww product from landing " + tinout.getProduct().getName() + " "+
                                        tinout.getProduct().getUom()+" "+ tinout.getUnit_sell_price());
                            }


                        }


                        // highest sold quantity first
                        Collections.sort(ltopSold, new Comparator<ProductTopSold>() {
                            @Override
                            public int compare(ProductTopSold o1, ProductTopSold o2) {
                                // Comparing o2 to o1 reverses natural order; for example,
                                // quantities 2, 7 and 5 sort to 7, 5 and 2.
                                return Integer.valueOf(o2.getQty()).compareTo(Integer.valueOf(o1.getQty()));
                            }
                        });


                        // Retrofit on Android delivers this callback on the main thread, so the
                        // adapter can be notified directly.
                        mAdapter.notifyDataSetChanged();


                        System.out.println(ltopSold.size()+"wwwwwwwww ltopSold.size()");
                    }


                } else {
                    // On an unsuccessful status ltopSold and the grid are left as they were.
                    System.out.println("xxxx error biboron " + response.body());

                }


            }

            @Override
            public void onFailure(Call<InvoiceResponse> call, Throwable t) {
                Log.w(TAG, "onFailureTopSale: " + t.getMessage());
            }
        });
    }

    /**
     * Puts ltopSold in a Bundle under "ARRAYLIST" and that bundle in the intent under "BUNDLE";
     * the cast works because onStart creates the list as an ArrayList.
     */
    public void moveToTopSoldActivity() {

        Intent intent = new Intent(this, TopSaleActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("ARRAYLIST", (Serializable) ltopSold);

        intent.putExtra("BUNDLE", args);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Back never leaves the screen directly: it shows a confirmation, and only "Yes" clears the
     * saved token and opens the login screen, while "No" just closes the dialog.
     */
    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        tokenManager.saveToken(null);
                        moveNextActivity(LandingActivity.activityName.eLoginActivity, R.id.nav_item_dash);
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to log out?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

}
