/*
 * Exercises the purchase screen and the stock, inventory and low-stock screens through the app's
 * own views, and checks the results against the products and inventories the shop server holds.
 * Purchases either enter new type, brand, model and UoM choices or pick existing ones, queue
 * several items with Add More, and send them on Next. Later tests cover validation of stale or
 * missing picks, recovery from an expired token and from a stopped server, brand renames, search,
 * and how the screens behave across stop and restart.
 */
package com.ixvobex.shopmanagerpro;


import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Purchase, stock, inventory and low stock, and the dashboard counts.
 */
public class PurchaseJobsTest extends AppTestCase {

    @Test
    public void purchaseQueuesNewItemsThenPicksFromServerProducts() throws Exception {
        LandingActivity landing = owner();
        click(landing, R.id.bpurchase);
        ProductInputActivity input = next(landing, ProductInputActivity.class);
        assertEquals("Purchase", input.getSupportActionBar().getTitle());
        waitForProducts(input);
        addChoices(input, "Phone", "Nokia", "1100", "pcs");
        type(input, R.id.total, "5");
        type(input, R.id.unit_buying_price, "100");
        // The total amount follows quantity × unit price: 5 × 100 = 500.
        assertEquals("500", text(input, R.id.total_amount));
        // Add More keeps the item for the final send, clears the quantity and sets the type
        // spinner back to its prompt; the lists reload, hence the second wait.
        click(input, R.id.buttonAddMore);
        waitForProducts(input);
        assertEquals("", text(input, R.id.total));
        assertEquals(ProductInputActivity.ST_PLEASE_SELECT_PRODUCT, input.sp_namesDropdown.getSelectedItem());

        addChoices(input, "Phone", "Samsung", "S1", "box");
        type(input, R.id.total, "12");
        type(input, R.id.unit_buying_price, "200");
        // Next sends both queued items and returns to the dashboard.
        click(input, R.id.buttonNext);
        landing = next(input, LandingActivity.class);
        assertEquals(5, product("1100").getStock_count());
        assertEquals(12, product("S1").getStock_count());
        assertEquals("box", product("S1").getUom());
        // Only the 5-unit product counts as low, not the 12-unit one; the count arrives after the
        // screen, so it is awaited.
        waitForText(landing, R.id.lowStockCount, "1");
        assertEquals("2", text(landing, R.id.inventoryCount));

        click(landing, R.id.bpurchase);
        input = next(landing, ProductInputActivity.class);
        waitForProducts(input);
        pick(input, R.id.sp_namesDropdown, "Phone");
        // Counts include the prompt row: Phone's brands Nokia and Samsung plus the prompt make 3,
        // and Nokia's one model plus the prompt makes 2.
        assertEquals(3, input.sp_brandsDropdown.getAdapter().getCount());
        pick(input, R.id.sp_brandsDropdown, "Nokia");
        assertEquals(2, input.sp_modelsDropdown.getAdapter().getCount());
        pick(input, R.id.sp_modelsDropdown, "1100");
        pick(input, R.id.sp_uoMDropdown, "pcs");
        type(input, R.id.total, "3");
        type(input, R.id.unit_buying_price, "110");
        click(input, R.id.dateContainer);
        // The picker counts months from 0, so 0 is January, as the label shows.
        pickDate(new int[]{2026, 0, 15});
        assertEquals("Jan 15, 2026", text(input, R.id.txtDate));
        click(input, R.id.buttonNext);
        next(input, LandingActivity.class);
        // Buying an existing product adds to its stock, 5 + 3 = 8, and replaces its buying price
        // with the new one, 110.
        assertEquals(8, product("1100").getStock_count());
        assertEquals(110, product("1100").getUnit_buying_price());
        // The third inventory entry is this purchase, stamped with the picked day rather than the
        // current one.
        assertTrue(inventories().get(2).getCreated_at().startsWith("2026-01-15 "));
    }

    @Test
    public void purchaseWithMissingChoicesSendsNothing() throws Exception {
        LandingActivity landing = owner();
        click(landing, R.id.bpurchase);
        ProductInputActivity input = next(landing, ProductInputActivity.class);
        waitForProducts(input);
        click(input, R.id.BaddName);
        answerDialog("Phone");
        // Only a type is set; Next reports every missing part at once and starts nothing.
        click(input, R.id.buttonNext);
        assertEquals("Select Brand, Model, UOM", error(input, R.id.tv_names));
        assertEquals("Please provide quantity", error(input, R.id.total));
        assertEquals("Please provide buying price", error(input, R.id.unit_buying_price));
        assertNull(shadowOf(input).getNextStartedActivity());
        // The server holds no product, so the add dialog alone creates none.
        assertTrue(products().isEmpty());
    }

    @Test
    public void purchaseRefusesStalePicksAndRecoversFromFailures() throws Exception {
        // Three products: Phone has two brands, and Samsung appears under two types.
        LandingActivity landing = purchase(owner(), "Phone", "Nokia", "1100", 5, 100);
        landing = purchase(landing, "Phone", "Samsung", "S1", 5, 200);
        landing = purchase(landing, "Tablet", "Samsung", "T1", 5, 300);
        click(landing, R.id.bpurchase);
        ActivityController<ProductInputActivity> controller = nextController(landing, ProductInputActivity.class);
        ProductInputActivity input = controller.get();
        waitForProducts(input);
        pick(input, R.id.sp_namesDropdown, "Phone");
        pick(input, R.id.sp_brandsDropdown, "Nokia");
        pick(input, R.id.sp_modelsDropdown, "1100");
        pick(input, R.id.sp_uoMDropdown, "pcs");
        type(input, R.id.total, "1");
        type(input, R.id.unit_buying_price, "100");
        // Changing the brand clears the model pick, while UoM, quantity and price stay, so the
        // error names only the model.
        pick(input, R.id.sp_brandsDropdown, "Samsung");
        assertEquals(ProductInputActivity.ST_PLEASE_SELECT_MODEL, input.sp_modelsDropdown.getSelectedItem());
        click(input, R.id.buttonNext);
        assertEquals("Select Model", error(input, R.id.tv_names));
        pick(input, R.id.sp_modelsDropdown, "S1");
        // Changing the type clears brand and model, so the Samsung and S1 picks made under Phone
        // do not carry over to Tablet.
        pick(input, R.id.sp_namesDropdown, "Tablet");
        click(input, R.id.buttonNext);
        assertEquals("Select Brand, Model", error(input, R.id.tv_names));
        assertNull(shadowOf(input).getNextStartedActivity());

        pick(input, R.id.sp_brandsDropdown, "Samsung");
        pick(input, R.id.sp_modelsDropdown, "T1");
        // Swaps in a token the server refuses, and keeps the real one to restore later.
        String token = expireSession();
        click(input, R.id.buttonNext);
        waitForDialogMessage("Error: ApiCustomError{status=unauthenticated}");
        // After the failure, the submit button is shown again so the purchase can be retried.
        assertEquals(View.VISIBLE, input.btnSubmit.getVisibility());
        // Taking the screen through stop and restart closes the error dialog.
        controller.pause().stop().restart().resume();
        waitForDialogToClose();

        TokenManager.INSTANCE.saveToken(token);
        type(input, R.id.total, "1");
        type(input, R.id.unit_buying_price, "300");
        // With the server down, the request cannot connect and the app reports no internet.
        server.stop();
        click(input, R.id.buttonNext);
        waitForDialogMessage("Sorry, You dont have internet connection");
        // Advancing 5.5 s of main-looper time closes that message by itself, again leaving submit
        // available.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, input.btnSubmit.getVisibility());
    }

    @Test
    public void renamingBrandRenamesItOnTheServer() throws Exception {
        LandingActivity landing = purchase(owner(), "Phone", "Samsung", "S1", 4, 200);
        landing = purchase(landing, "Phone", "Samsung", "S2", 6, 300);
        landing = purchase(landing, "Tablet", "Samsung", "T1", 2, 500);
        click(landing, R.id.bpurchase);
        ProductInputActivity input = next(landing, ProductInputActivity.class);
        waitForProducts(input);
        pick(input, R.id.sp_namesDropdown, "Phone");
        pick(input, R.id.sp_brandsDropdown, "Samsung");
        // The edit button renames the selected brand through a dialog.
        click(input, R.id.editBrandBtn);
        answerDialog("Galaxy");
        assertEquals("Galaxy", input.sp_brandsDropdown.getSelectedItem());
        // The rename reaches the server after the dialog closes, so it is polled.
        waitUntil("the rename", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return product("S2").getBrand().equals("Galaxy");
            }
        });
        // Both Phone models took the new brand while the Tablet's Samsung stayed, so the rename
        // covers only the picked type.
        assertEquals("Galaxy", product("S1").getBrand());
        assertEquals("Samsung", product("T1").getBrand());
    }

    @Test
    public void stockListsAndSearchesProducts() throws Exception {
        LandingActivity landing = purchase(owner(), "Phone", "Nokia", "1100", 5, 100);
        landing = purchase(landing, "Charger", "Anker", "A2", 20, 30);
        click(landing, R.id.bstock);
        ActivityController<StockActivity> controller = nextController(landing, StockActivity.class);
        final StockActivity stock = controller.get();
        // Each row shows type, brand, model and stock.
        waitForList(stock, R.id.product_recycler_view, "Phone|Nokia|1100|5|");
        int watchers = shadowOf((EditText) stock.findViewById(R.id.searchText)).getWatchers().size();
        controller.pause().stop().restart().resume();
        // The watcher count is unchanged by a restart, so the search listener is not added again
        // on each start.
        assertEquals(watchers, shadowOf((EditText) stock.findViewById(R.id.searchText)).getWatchers().size());
        assertTrue(shown(stock.findViewById(R.id.product_recycler_view)).contains("Charger|Anker|A2|20|"));
        // Search ignores case: "nok" matches Nokia and hides the Anker row.
        type(stock, R.id.searchText, "nok");
        waitUntil("the search", new Callable<Boolean>() {
            public Boolean call() {
                return !shown(stock.findViewById(R.id.product_recycler_view)).contains("Anker");
            }
        });
        assertEquals("Phone|Nokia|1100|5|", shown(stock.findViewById(R.id.product_recycler_view)));
        // A query that matches nothing leaves the list empty.
        type(stock, R.id.searchText, "zzz");
        waitUntil("no match", new Callable<Boolean>() {
            public Boolean call() {
                return shown(stock.findViewById(R.id.product_recycler_view)).isEmpty();
            }
        });
    }

    @Test
    public void inventoryAndLowStockTables() throws Exception {
        LandingActivity landing = purchase(owner(), "Phone", "Nokia", "1100", 9, 100);
        landing = purchase(landing, "Charger", "Anker", "A2", 10, 30);
        // 9 units count as low stock and 10 do not, so only the Nokia product is low.
        waitForText(landing, R.id.lowStockCount, "1");

        click(landing, R.id.binventory);
        ProductListViewActivity inventory = next(landing, ProductListViewActivity.class);
        String table = waitForTable(inventory);
        // Spec shows NA for both products, which were bought without one.
        assertTrue(table, table.startsWith("Name|Brand|Model|Buying Price|Spec|Stock|UOM|"));
        assertTrue(table, table.contains("|Phone|Nokia|1100|100|NA|9|pcs|"));
        assertTrue(table, table.contains("|Charger|Anker|A2|30|NA|10|pcs|"));

        click(landing, R.id.blowstock);
        ActivityController<LowStockActivity> controller = nextController(landing, LowStockActivity.class);
        LowStockActivity lowStock = controller.get();
        table = waitForTable(lowStock);
        assertTrue(table, table.contains("|Phone|Nokia|1100|100|NA|9|pcs|"));
        assertFalse(table, table.contains("Anker"));

        // With no active network, the latest dialog must stay the one recorded before the stop,
        // even after 10 s of idle time.
        shadowOf((ConnectivityManager) lowStock.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Dialog shown = ShadowDialog.getLatestDialog();
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertSame(shown, ShadowDialog.getLatestDialog());
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Once resumed, 10 s of idle time brings a new dialog, so the screen's checks run again
        // only after it restarts.
        assertNotSame(shown, ShadowDialog.getLatestDialog());
    }
}
