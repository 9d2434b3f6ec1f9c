/*
 * Shows the top-selling products inside a MainFragment, reached with an intent whose "BUNDLE"
 * extra holds a serialized ArrayList of ProductTopSold under "ARRAYLIST". onCreate sets up the
 * toolbar, drawer toggle and navigation listener, adds the fragment with a "caller" argument of
 * "topsale", then fills the drawer header and toolbar from the saved user details. Drawer picks go
 * through onNavigationItemSelected, which maps menu ids to LandingActivity.activityName values,
 * and moveToNextActivity turns those values into an intent.
 */
package com.ixvobex.shopmanagerpro;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvobex.shopmanagerpro.entities.ProductTopSold;
import com.ixvobex.shopmanagerpro.tableview.MainFragment;

import java.util.ArrayList;
import java.util.List;

public class TopSaleActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    ActionBarDrawerToggle toggle;
    DrawerLayout drawer;
    MainFragment fragobj;
    /**
     * Public, and reassigned from the intent on every onCreate, including recreation.
     */
    public List<ProductTopSold>  mDataset;

    TokenManager tokenManager;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only six menu ids lead anywhere; other ids just close the drawer, except the home id,
        // which reopens it below.
        if (id == R.id.nav_item_sales_report) {
            moveToNextActivity(LandingActivity.activityName.eSalesReportActivity);
        } else if (id == R.id.nav_item_purchase) {
            moveToNextActivity(LandingActivity.activityName.eProductInputActivity);
        } else if (id == R.id.nav_item_sales) {
            moveToNextActivity(LandingActivity.activityName.eSaleActivity);
        } else if (id == R.id.nav_item_inventory_reports) {
            moveToNextActivity(LandingActivity.activityName.eInventoryReport);
        } else if (id == R.id.nav_item_createSalesmanShopWoner) {
            moveToNextActivity(LandingActivity.activityName.eCreateSalesmanShopwoner);
        } else if (id == R.id.nav_item_list_shopwoner_salesman) {
            moveToNextActivity(LandingActivity.activityName.eListShopwonerSalesman);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        if (item.getItemId() == android.R.id.home){
            drawer.openDrawer(Gravity.LEFT);
        }
        // Returning true marks the tapped item as the selected one in the NavigationView.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the drawer toggle take home button taps to open or close the drawer before the
        // default handling.
        if (toggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void moveToNextActivity(LandingActivity.activityName activityname){

        // The default target is this same activity, so an enum value not matched below restarts
        // TopSaleActivity.
        Intent intent = new Intent(TopSaleActivity.this,TopSaleActivity.class);
        switch (activityname){
            case eProductInputActivity: intent = new Intent(TopSaleActivity.this,ProductInputActivity.class);
                break;
            // eProductListViewActivity and eInventoryActivity both open ProductListViewActivity.
            case eProductListViewActivity: intent = new Intent(TopSaleActivity.this,ProductListViewActivity.class);
                break;
            case eInventoryActivity: intent = new Intent(TopSaleActivity.this,ProductListViewActivity.class);
                break;
            case eInvoiceActivity: intent = new Intent(TopSaleActivity.this,InvoiceListActivity.class);
                break;
            case eSaleActivity: intent = new Intent(TopSaleActivity.this,SaleActivity.class);
                break;
            case eStockActivity: intent = new Intent(TopSaleActivity.this,StockActivity.class);
                break;
            case eVerifySaleActivity: intent = new Intent(TopSaleActivity.this,VerifySaleActivity.class);
                break;
            case eLowStockActivity: intent = new Intent(TopSaleActivity.this, LowStockActivity.class);
                break;
            case eSalesReportActivity: intent = new Intent(TopSaleActivity.this, SalesReport.class);
                break;
            case eCreateSalesmanShopwoner: intent = new Intent(TopSaleActivity.this, CreateSalesmanShopWonerActivity.class);
                break;
            case eListShopwonerSalesman: intent = new Intent(TopSaleActivity.this, SalesmanShopwonerList.class);
                break;
            case eLoginActivity: intent = new Intent(TopSaleActivity.this, LoginActivity.class);
                break;
            case eInventoryReport: intent = new Intent(TopSaleActivity.this, InventoryReport.class);
                break;
            case eTopSoldActivity:
                intent = new Intent(TopSaleActivity.this, TopSaleActivity.class);
                break;
        }
        // If the target already sits in the back stack, the activities above it are finished
        // before it is shown, rather than a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void navigationViewSetup(){
        tokenManager = TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));
        NavigationView navigationView = findViewById(R.id.nav_view);

        // Adds a new header view on each call; onCreate calls this once.
        View header = LayoutInflater.from(this).inflate(R.layout.nav_header_main, null);
        navigationView.addHeaderView(header);
        TextView textView = header.findViewById(R.id.nav_header_textView);
        // Each getUserDetails call reads all stored fields afresh from SharedPreferences.
        textView.setText(tokenManager.getUserDetails().getShop_name() + " ");

        Toolbar toolbar =  findViewById(R.id.toolbar_topsale_main);
        setSupportActionBar(toolbar);

        TextView toolbarText = toolbar.findViewById(R.id.toolbartextTopSale);
        toolbarText.setText(tokenManager.getUserDetails().getUser_name());
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Runs after onCreate enabled the home button, so role id 3 turns it off again. Because
        // getUserDetails falls back to 3 when no role is stored, users with no saved details see
        // no home button.
        if(tokenManager.getUserDetails().getUser_role_id() == 3){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topsale_main);


        Toolbar toolbar =  findViewById(R.id.toolbar_topsale_main);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        // No toolbar is passed, so the toggle drives the action bar's home button, which
        // setSupportActionBar tied to the toolbar above.
        toggle = new ActionBarDrawerToggle(
                this, drawer,  R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Aligns the drawer indicator with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Runs only on first creation. After recreation the fragment manager restores the
        // fragment, and mDataset is read again below.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("caller", "topsale");
            fragobj = new MainFragment();
            fragobj.setArguments(bundle);
            // Requires the "BUNDLE" extra holding a non-empty ArrayList: the cast needs an
            // ArrayList, and the log line below reads element 0.
            mDataset=(ArrayList<ProductTopSold>)getIntent().getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
            System.out.println("wwwwww from top sale "+ mDataset.get(0).getNt_unit_sell_price()+" "+mDataset.get(0).getUom());

            // The tag is MainFragment's simple name, the key for finding this fragment through the
            // fragment manager.
            getSupportFragmentManager().beginTransaction().add(R.id.activity_container, fragobj, MainFragment.class.getSimpleName()).commit();
        } else {
            mDataset=(ArrayList<ProductTopSold>)getIntent().getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
        }

        ButterKnife.bind(this);
        // Comes last so its role check overrides the home button settings made above.
        navigationViewSetup();
    }
}
