/*
 * Drives the dashboard of a freshly registered shop from start to finish. A shared setup,
 * soldToday, buys six products and sells them over two invoices, so the top-sold grid and the
 * top-sale table have known figures. The tests then check tile texts and colours, that each button
 * and drawer item starts the expected screen with its title, and both answers of the logout
 * dialog. They also check that recreating the top-sale screen keeps a single total row.
 */
package com.ixvobex.shopmanagerpro;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard, drawer, top sold, logout and the user-making screen.
 */
public class DashboardJobsTest extends AppTestCase {

    /** Sells six products today, the first in two invoices at two prices, and returns the dashboard. */
    private LandingActivity soldToday() throws Exception {
        LandingActivity landing = owner();
        for (int i = 1; i <= 6; i++) {
            // Each of the six types gets 20 units at 10, more than any quantity sold below.
            landing = purchase(landing, "T" + i, "B", "M", 20, 10);
        }
        // The first invoice sells one T1 at 60, so T1 later carries two prices and its sold count
        // adds across two invoices.
        landing = save(sell(landing, "T1", "B", "M", 1, 60, "Karim", "60"));
        SaleActivity sale = openSale(landing);
        // Sold quantities for T1 to T6; at 50 each they come to 29 × 50 = 1450, the paid amount
        // typed below.
        int[] quantities = {9, 5, 2, 4, 3, 6};
        for (int i = 1; i <= 6; i++) {
            queueSale(sale, "T" + i, "B", "M", quantities[i - 1], 50);
            // Add More queues the filled item before the next type is entered on the same screen.
            click(sale, R.id.buttonAddMore);
        }
        click(sale, R.id.buttonNext);
        VerifySaleActivity verify = next(sale, VerifySaleActivity.class);
        type(verify, R.id.customername, "Jamal");
        type(verify, R.id.customerphone, "01811000002");
        type(verify, R.id.paid_amount, "1450");
        click(verify, R.id.buttonNext);
        return save(next(verify, InvoiceActivity.class));
    }

    private String waitForGrid(final LandingActivity landing) throws Exception {
        // Waits until the last tile, More, is rendered, then returns every tile's text.
        return waitForList(landing, R.id.recyclerView, "More|");
    }

    @Test
    public void dashboardShowsTopSoldMergedAndOpensItsScreens() throws Exception {
        LandingActivity landing = soldToday();
        // Merged counts: T1 = 1 + 9 = 10, then T6 6, T2 5, T4 4, T5 3; the one count left, T3's 2,
        // appears under More. Labels read brand, then type.
        assertEquals("B T1|10|B T6|6|B T2|5|B T4|4|B T5|3|More|2|", waitForGrid(landing));
        // One inventory entry per purchased product.
        assertEquals("6", text(landing, R.id.inventoryCount));
        int[] tiles = {R.drawable.round_bg, R.drawable.round_bg1, R.drawable.round_bg2, R.drawable.round_bg3,
                R.drawable.round_bg4, R.drawable.round_bg5};
        ViewGroup grid = (ViewGroup) landing.findViewById(R.id.recyclerView);
        // Tile backgrounds follow grid position, not the product shown.
        for (int i = 0; i < tiles.length; i++) {
            LinearLayout tile = (LinearLayout) grid.getChildAt(i).findViewById(R.id.container);
            assertEquals(tiles[i], shadowOf(tile.getBackground()).getCreatedFromResId());
        }

        int[] buttons = {R.id.bpurchase, R.id.bsale, R.id.binventory, R.id.binvoice, R.id.blowstock, R.id.bstock};
        Class<?>[] screens = {ProductInputActivity.class, SaleActivity.class, ProductListViewActivity.class,
                InvoiceListActivity.class, LowStockActivity.class, StockActivity.class};
        // getNextStartedActivity consumes the intent, so each pass sees only the screen its own
        // button started.
        for (int i = 0; i < buttons.length; i++) {
            click(landing, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backLogsOutAfterYes() throws Exception {
        LandingActivity landing = owner();
        landing.onBackPressed();
        idle();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Are you sure you want to log out?", dialog.getMessage());
        // No leaves the dashboard in place, and nothing is started.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(shadowOf(landing).getNextStartedActivity());

        LoginActivity login = logout(landing);
        // Yes clears the saved token before the login screen opens.
        assertNull(TokenManager.INSTANCE.getToken());
        // Gives delayed work on the login screen time to run; with no token it must neither move
        // on nor prefill the phone field.
        Thread.sleep(300);
        idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", text(login, R.id.email));
    }

    @Test
    public void drawerOpensEveryScreenWithItsTitle() throws Exception {
        LandingActivity landing = owner();
        // The title is built from the owner name given at registration.
        assertEquals("Welcome! Rahim", landing.getSupportActionBar().getTitle());
        assertTrue(landing.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        int[] items = {R.id.nav_item_purchase, R.id.nav_item_sales, R.id.nav_item_stock, R.id.nav_item_invoices,
                R.id.nav_item_sales_report, R.id.nav_item_inventory_reports, R.id.nav_item_createSalesmanShopWoner,
                R.id.nav_item_list_shopwoner_salesman, R.id.nav_item_undo_purchase, R.id.nav_item_undo_sales, R.id.nav_item_dash};
        Class<?>[] screens = {ProductInputActivity.class, SaleActivity.class, StockActivity.class, InvoiceListActivity.class,
                SalesReport.class, InventoryReport.class, CreateSalesmanShopWonerActivity.class, SalesmanShopwonerList.class,
                UndoPurchaseActivity.class, UndoSalesActivity.class, LandingActivity.class};
        String[] titles = {"Purchase", "Sale", "Stock", "Invoices List", "Sales Report", "Inventory Report",
                "Create Salesman/Shopowner", "Salesmans/Shopowners", "Undo Purchase", "Undo Sales", "Welcome! Rahim"};
        // The three arrays line up by index as item, screen and title; the dash item reopens the
        // dashboard itself.
        for (int i = 0; i < items.length; i++) {
            drawer(landing, items[i]);
            BaseActivity screen = (BaseActivity) next(landing, (Class<? extends Activity>) screens[i]);
            assertEquals(titles[i], screen.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void moreTileOpensTopSoldTableWithTotalAndDrawer() throws Exception {
        LandingActivity landing = soldToday();
        waitForGrid(landing);
        // Tapping the More tile's container opens the full top-sale table.
        click(row(landing, R.id.recyclerView, "More").findViewById(R.id.container));
        ActivityController<TopSaleActivity> controller = nextController(landing, TopSaleActivity.class);
        TopSaleActivity topSale = controller.get();
        String table = waitForTable(topSale);
        assertTrue(table, table.startsWith("  Product  |   Brand   |   Model   | UoM |  Unit/S-Price  |  Sold  |   Total Price  |"));
        // T1's row shows unit price 60, while its total is 60 × 1 + 50 × 9 = 510.
        assertTrue(table, table.contains("|1|T1|B|M|pcs|60|10|510|"));
        assertTrue(table, table.contains("|6|T3|B|M|pcs|50|2|100|"));
        // Row 7 sums every column: unit prices 60 + 5 × 50 = 310, sold 10 + 6 + 5 + 4 + 3 + 2 =
        // 30, totals 60 + 1450 = 1510.
        assertTrue(table, table.endsWith("|7|||| Total |310|30|1510|"));
        assertTrue(topSale.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // Recreating reloads the table; the total must still appear once, with no row 8 from a
        // second total.
        topSale = controller.recreate().get();
        table = waitForTable(topSale);
        assertTrue(table, table.endsWith("|7|||| Total |310|30|1510|") && !table.contains("|8|"));

        int[] items = {R.id.nav_item_sales_report, R.id.nav_item_purchase, R.id.nav_item_sales, R.id.nav_item_inventory_reports,
                R.id.nav_item_createSalesmanShopWoner, R.id.nav_item_list_shopwoner_salesman};
        Class<?>[] screens = {SalesReport.class, ProductInputActivity.class, SaleActivity.class, InventoryReport.class,
                CreateSalesmanShopWonerActivity.class, SalesmanShopwonerList.class};
        for (int i = 0; i < items.length; i++) {
            drawer(topSale, items[i]);
            assertEquals(screens[i].getName(), shadowOf(topSale).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void userMakingOpensItsLayout() {
        // A null intent is enough for this screen to inflate its layout.
        UserMakingActivity making = open(UserMakingActivity.class, null);
        ViewGroup content = (ViewGroup) making.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
    }
}
