/*
 * Gives every app screen a shared navigation drawer and toolbar. A subclass calls onCreateDrawer
 * after setContentView. That method wires the toolbar to the drawer toggle, fills the drawer
 * header from the stored user details, and picks the highlighted menu item and title from the
 * concrete subclass type. It also locks the drawer for role id 3. Drawer taps flow from
 * onNavigationItemSelected into moveToNextActivity, which turns an activityName constant into an
 * Intent and starts it. drawerToggle and navigationView are only assigned in onCreateDrawer, so
 * the later lifecycle callbacks that use them need it to have run first.
 */
package com.ixvobex.shopmanagerpro;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

public class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public String[] layers ;
    public DrawerLayout drawerLayout ;
    public NavigationView navigationView ;
    public ListView drawerList ;
    private Map map ;
    /**
     * Assigned in onCreateDrawer and read by setDrawerEnabled, onOptionsItemSelected, onPostCreate
     * and onConfigurationChanged, so each of those needs onCreateDrawer to have run first.
     */
    ActionBarDrawerToggle drawerToggle ;

    /**
     * Navigation targets for moveToNextActivity. Several constants lead to the same screen:
     * eProductListViewActivity and eInventoryActivity both open ProductListViewActivity, and
     * eInvoiceActivity opens InvoiceListActivity. eVerifySaleActivity, eLowStockActivity,
     * eLoginActivity, eTopSoldActivity, eProductListViewActivity and eInventoryActivity are never
     * produced by onNavigationItemSelected, so they are reached only by direct calls.
     */
    enum activityName {
        eLandingActivity, eProductInputActivity, eProductListViewActivity, eInvoiceActivity, eInventoryActivity,
        eSaleActivity, eStockActivity, eVerifySaleActivity, eLowStockActivity, eSalesReportActivity, eCreateSalesmanShopwoner,
        eListShopwonerSalesman , eLoginActivity, eInventoryReport , eTopSoldActivity, eUndoPurchaseActivity , eUndoSalesActivity
    }

    /**
     * LOCK_MODE_LOCKED_CLOSED stops the drawer from being swiped open, and disabling the indicator
     * removes the toolbar icon that toggles it, so enabled=false leaves no way to open the menu.
     */
    public void setDrawerEnabled(boolean enabled)
    {
        int lockMode = enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED ;
        drawerLayout.setDrawerLockMode(lockMode);
        drawerToggle.setDrawerIndicatorEnabled(enabled);
    }

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout
     * with the toolbar, drawer_layout and nav_view ids. The context argument is only used in
     * instanceof checks, so subclasses pass this.
     */
    protected void onCreateDrawer(Context context) {
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        Toolbar toolbar = findViewById(R.id.toolbar_for_main_doyer) ;
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout) ;
        // The toggle ties the toolbar's navigation icon to the drawer. The two string resources
        // are the open and close descriptions the toggle reports.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open,R.string.navigation_drawer_close) ;
        drawerLayout.setDrawerListener(drawerToggle) ;
        // Synced here and again in onPostCreate so the indicator matches the drawer state after
        // any restored instance state.
        drawerToggle.syncState();
        navigationView = findViewById(R.id.nav_view) ;
        navigationView.setNavigationItemSelectedListener(this);

        // Header index 0 is the first header of nav_view; the layout must define one or the
        // lookups below fail.
        View hView =  navigationView.getHeaderView(0);
        TextView nav_user = hView.findViewById(R.id.header_username);
        TextView t_shop_name = hView.findViewById(R.id.tShopName);
        TextView nav_email = hView.findViewById(R.id.header_email);

        // Uses the same "prefs" preferences file as CreateSalesmanShopWonerActivity, so both read
        // the same stored user details.
        TokenManager tokenManager = TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));

        // The phone number is placed in the header's email slot.
        nav_user.setText(tokenManager.getUserDetails().getUser_name());
        nav_email.setText(tokenManager.getUserDetails().getUser_phone());

        t_shop_name.setText(tokenManager.getUserDetails().getShop_name());
        t_shop_name.setTextColor(Color.parseColor("#FFFFFF"));

        System.out.println("xxxx "+tokenManager.getUserDetails().getShop_name()+" "+tokenManager.getUserDetails().getUser_phone());

        // Branches are tested in order and instanceof also matches subclasses, so the first listed
        // type a screen extends decides its checked item and title. Screens not listed keep the
        // default toolbar title. Landing, product list and low stock all highlight the dashboard
        // item; sale, verify sale and invoice all highlight the sales item.
        if(context instanceof  UndoPurchaseActivity)
        {
            navigationView.setCheckedItem(R.id.nav_item_undo_purchase);
            getSupportActionBar().setTitle("Undo Purchase");
        }
        else if(context instanceof  UndoSalesActivity)
        {
            navigationView.setCheckedItem(R.id.nav_item_undo_sales);
            getSupportActionBar().setTitle("Undo Sales");
        }
        else if(context instanceof LandingActivity)
        {
            navigationView.setCheckedItem(R.id.nav_item_dash);
            // For example, a user named Sam sees "Welcome! Sam".
            getSupportActionBar().setTitle("Welcome! "+tokenManager.getUserDetails().getUser_name());
            System.out.println("xxxx set checked callled for nav dash");
        }
        else if(context instanceof ProductListViewActivity)
        {
            navigationView.setCheckedItem(R.id.nav_item_dash);
            getSupportActionBar().setTitle("Inventory");
            System.out.println("xxxx set checked callled for nav dash");
        }
        else if(context instanceof LowStockActivity   )
        {
            navigationView.setCheckedItem(R.id.nav_item_dash);
            getSupportActionBar().setTitle("Low Stock");
            System.out.println("xxxx set checked callled for nav dash");
        }
        else if(context instanceof ProductInputActivity )
        {
            navigationView.setCheckedItem(R.id.nav_item_purchase);
            getSupportActionBar().setTitle("Purchase");
            System.out.println("xxxx set checked callled for nav dash");
        }
        else if(context instanceof SaleActivity )
        {
            navigationView.setCheckedItem(R.id.nav_item_sales);
            getSupportActionBar().setTitle("Sale");
            System.out.println("xxxx set checked callled for nav dash");
        }
        else if(context instanceof VerifySaleActivity )
        {
            navigationView.setCheckedItem(R.id.nav_item_sales);
            getSupportActionBar().setTitle("Verify Sale");
            System.out.println("xxxx set checked callled for nav dash");
        }

        else if(context instanceof InvoiceActivity )
        {
            navigationView.setCheckedItem(R.id.nav_item_sales);
            getSupportActionBar().setTitle("Invoice");
            System.out.println("xxxx set checked callled for nav dash");
        }
        else if(context instanceof StockActivity )
        {
            navigationView.setCheckedItem(R.id.nav_item_stock);
            getSupportActionBar().setTitle("Stock");
            System.out.println("xxxx set checked callled for nav dash");
        }
        else if(context instanceof InvoiceListActivity )
        {
            navigationView.setCheckedItem(R.id.nav_item_invoices);
            getSupportActionBar().setTitle("Invoices List");
            System.out.println("xxxx set checked callled for nav dash");
        }
        else if(context instanceof CreateSalesmanShopWonerActivity )
        {
            navigationView.setCheckedItem(R.id.nav_item_createSalesmanShopWoner);
            getSupportActionBar().setTitle("Create Salesman/Shopowner");
            System.out.println("xxxx set checked callled for nav dash");
        }
        else if(context instanceof SalesmanShopwonerList)
        {
            navigationView.setCheckedItem(R.id.nav_item_list_shopwoner_salesman);
            getSupportActionBar().setTitle("Salesmans/Shopowners");
            System.out.println("xxxx set checked callled for nav dash");
        }
        else if(context instanceof SalesReport)
        {
            navigationView.setCheckedItem(R.id.nav_item_sales_report);
            getSupportActionBar().setTitle("Sales Report");
            System.out.println("xxxx set checked callled for nav dash");
        }
        else if(context instanceof InventoryReport)
        {
            navigationView.setCheckedItem(R.id.nav_item_inventory_reports);
            getSupportActionBar().setTitle("Inventory Report");
            System.out.println("xxxx set checked callled for nav dash");
        }
        System.out.println("xxxx action bar "+tokenManager.getUserDetails().getUser_role_id());
        // Role id 3 is the role that createSalesman sends when creating a user; such users get a
        // locked drawer, and every other role id, including 2, gets an unlocked one.
        if(tokenManager.getUserDetails().getUser_role_id()==3)
            setDrawerEnabled(false);
        else
            setDrawerEnabled(true);
    }

    /**
     * Each known menu id maps to one activityName constant; an unknown id starts nothing but still
     * closes the drawer. Returning true keeps the tapped item shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId() ;
        // Highlights the tapped item at once, before the new screen is started.
        navigationView.setCheckedItem(id);
        if (id == R.id.nav_item_dash) { moveToNextActivity(activityName.eLandingActivity,id); }
        else if (id == R.id.nav_item_sales_report) { moveToNextActivity(activityName.eSalesReportActivity,id);}
        else if (id == R.id.nav_item_purchase) { moveToNextActivity(activityName.eProductInputActivity,id); }
        else if (id == R.id.nav_item_sales) { moveToNextActivity(activityName.eSaleActivity,id); }
        else if (id == R.id.nav_item_inventory_reports) { moveToNextActivity(activityName.eInventoryReport,id); }
        else if (id == R.id.nav_item_createSalesmanShopWoner) { moveToNextActivity(activityName.eCreateSalesmanShopwoner,id); }
        else if (id == R.id.nav_item_list_shopwoner_salesman) { moveToNextActivity(activityName.eListShopwonerSalesman,id); }
        else if (id == R.id.nav_item_undo_purchase) { moveToNextActivity(activityName.eUndoPurchaseActivity,id); }
        else if (id == R.id.nav_item_undo_sales) { moveToNextActivity(activityName.eUndoSalesActivity,id); }
        else if (id == R.id.nav_item_invoices) {moveToNextActivity(activityName.eInvoiceActivity,id);}
        else if (id == R.id.nav_item_stock) {moveToNextActivity(activityName.eStockActivity,id);}

        // Closes this screen's drawer so it is not left open if the user comes back to it.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true ;
    }

    /**
     * Lets the toggle consume taps on the toolbar's drawer icon before normal menu handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the change so the toggle can refresh its indicator for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }



    /**
     * The switch has a case for each of the 17 constants, so the LandingActivity intent created
     * first is always replaced when activity is not null.
     */
    public void moveToNextActivity(activityName activity , int id)
    {
        navigationView.setCheckedItem(id);
        Intent mainIntent = new Intent(BaseActivity.this , LandingActivity.class);
        switch (activity)
        {
            case eLandingActivity:
                mainIntent = new Intent(BaseActivity.this,LandingActivity.class);
                break;
            case eUndoPurchaseActivity:
                mainIntent = new Intent(BaseActivity.this,UndoPurchaseActivity.class);
                break;
            case eUndoSalesActivity:
                mainIntent = new Intent(BaseActivity.this,UndoSalesActivity.class);
                break;
            case eProductInputActivity:
                mainIntent = new Intent(BaseActivity.this,ProductInputActivity.class);
                break;
            case eProductListViewActivity:
                mainIntent = new Intent(BaseActivity.this,ProductListViewActivity.class);
                break;
            case eInventoryActivity:
                mainIntent = new Intent(BaseActivity.this,ProductListViewActivity.class);
                break;
            case eInvoiceActivity:
                mainIntent = new Intent(BaseActivity.this,InvoiceListActivity.class);
                break;
            case eSaleActivity:
                mainIntent =new Intent(BaseActivity.this,SaleActivity.class);
                break;
            case eStockActivity:
                mainIntent =new Intent(BaseActivity.this,StockActivity.class);
                break;
            case eVerifySaleActivity:
                mainIntent = new Intent(BaseActivity.this,VerifySaleActivity.class);
                break;
            case eLowStockActivity:
                mainIntent = new Intent(BaseActivity.this,LowStockActivity.class);
                break;
            case eSalesReportActivity:
                mainIntent = new Intent(BaseActivity.this, SalesReport.class);
                break;
            case eCreateSalesmanShopwoner:
                mainIntent = new Intent(BaseActivity.this,CreateSalesmanShopWonerActivity.class);
                break;
            case eListShopwonerSalesman:
                mainIntent = new Intent(BaseActivity.this,SalesmanShopwonerList.class);
                break;
            case eLoginActivity:
                mainIntent = new Intent(BaseActivity.this,LoginActivity.class);
                break;
            case eInventoryReport:
                mainIntent = new Intent(BaseActivity.this,InventoryReport.class);
                break;
            case eTopSoldActivity:
                mainIntent = new Intent(BaseActivity.this,TopSaleActivity.class);
                break;
        }
        // With CLEAR_TOP, if the target already sits in the task, the activities above it are
        // finished instead of a duplicate being stacked. For example, going Landing → Sale →
        // dashboard finishes Sale and returns to the existing Landing.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);

    }

    @Override
    public void onBackPressed() {
        // Resets the highlight to the dashboard item before the default back handling runs.
        navigationView.setCheckedItem(R.id.nav_item_dash);
        super.onBackPressed();
        System.out.println("xxxx back is pressed");

    }


}
