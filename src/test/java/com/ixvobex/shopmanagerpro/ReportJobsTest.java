/*
 * Drives the sales report and inventory report screens through one shared two-user scenario and
 * checks the rendered table text after each filter change. twoUsersTwoDates builds the data and
 * ends logged in as the owner. Each test then opens a report from the drawer and keeps its
 * ActivityController so it can recreate the screen later. The tables fill asynchronously, so every
 * check goes through waitForTable, which polls until one text is present and another is absent.
 * Months in date arrays are zero-based, matching Calendar and today().
 */
package com.ixvobex.shopmanagerpro;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.Spinner;

import com.ixvobex.shopmanagerpro.tableview.MainFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The sales report and the inventory report with their filters.
 */
public class ReportJobsTest extends AppTestCase {

    /**
     * The owner buys Nokia phones dated 15 Jan 2026 and Samsung phones today, and sells two Nokia;
     * the salesman Allen buys chargers, and sells one Samsung and three chargers. The owner's
     * dashboard at the end.
     */
    private LandingActivity twoUsersTwoDates() throws Exception {
        // The first purchase carries an explicit past date, so the date filters later have a row
        // that falls outside the current day.
        LandingActivity landing = purchase(owner(), "Phone", "Nokia", "1100", 10, 100, new int[]{2026, 0, 15});
        landing = purchase(landing, "Phone", "Samsung", "S1", 10, 200);
        landing = save(sell(landing, "Phone", "Nokia", "1100", 2, 150, "Karim", "300"));
        createUser(landing, R.id.btnCreateSalesman, "Allen", "01711000002", "111111");
        LandingActivity salesman = login(logout(landing), "01711000002", "111111");
        salesman = purchase(salesman, "Charger", "Anker", "A2", 10, 30);
        salesman = save(sell(salesman, "Phone", "Samsung", "S1", 1, 250, "Jamal", "250"));
        salesman = save(sell(salesman, "Charger", "Anker", "A2", 3, 50, "Jamal", "150"));
        return login(logout(salesman), OWNER_PHONE, OWNER_PIN);
    }

    /**
     * Returns the current date shifted by the given number of days as year, zero-based month and
     * day; today(1) gives tomorrow, which the sales test uses to filter every sale out.
     */
    private static int[] today(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return new int[]{day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)};
    }

    /** Waits until the table shows the first text and not the second; what it shows. */
    private static String waitForTable(final Activity report, final String shows, final String hides) throws Exception {
        try {
            waitUntil(shows + " without " + hides, new Callable<Boolean>() {
                public Boolean call() {
                    String table = shown(report.findViewById(R.id.my_TableView));
                    return table.contains(shows) && !table.contains(hides);
                }
            });
        } catch (AssertionError e) {
            // A timeout is rethrown with the current table text appended, so the failure shows
            // what was actually displayed.
            throw new AssertionError(e.getMessage() + " in " + shown(report.findViewById(R.id.my_TableView)));
        }
        // The table is read again after the wait, so the returned text reflects the state that met
        // the condition.
        return shown(report.findViewById(R.id.my_TableView));
    }

    @Test
    public void salesReportFiltersThroughTheServer() throws Exception {
        LandingActivity landing = twoUsersTwoDates();
        // Expected rows start at the separator after the date column, so the match does not depend
        // on how the date is printed; invoice numbers are read in the order the sales were made.
        String nokia = "|" + invoices().get(0).getInvoice() + "|Karim|Phone|Nokia|1100|pcs|100|150|2|300|Rahim|";
        String samsung = "|" + invoices().get(1).getInvoice() + "|Jamal|Phone|Samsung|S1|pcs|200|250|1|250|Allen|";
        String charger = "|" + invoices().get(2).getInvoice() + "|Jamal|Charger|Anker|A2|pcs|30|50|3|150|Allen|";
        drawer(landing, R.id.nav_item_sales_report);
        ActivityController<SalesReport> controller = nextController(landing, SalesReport.class);
        SalesReport report = controller.get();
        // The dotted text marks the placeholder row of an empty table, so waiting for the charger
        // row without it means the unfiltered data has loaded.
        String table = waitForTable(report, charger, ".......");
        assertTrue(table, table.startsWith("   Date   |Invoice No.| Customer |  Product  |   Brand   |   Model   | UoM |"
                + "Unit/B-Price|Unit/S-Price|Unit/Quantity|Total Price|   Sold By  |"));
        assertTrue(table, table.contains(nokia) && table.contains(samsung));

        pick(report, R.id.productsDropdown, "Phone");
        waitForTable(report, samsung, "Anker");
        // Choosing the phone category rebuilds the brand dropdown, which then holds four entries.
        assertEquals(4, ((Spinner) report.findViewById(R.id.brandsDropdown)).getAdapter().getCount());
        pick(report, R.id.brandsDropdown, "Samsung");
        table = waitForTable(report, samsung, "Nokia");
        assertTrue(table, !table.contains("Anker"));
        pick(report, R.id.productsDropdown, "Charger");
        waitForTable(report, charger, "Samsung");
        pick(report, R.id.productsDropdown, "All");
        waitForTable(report, nokia, "nothing");
        pick(report, R.id.usersDropdown, "Allen");
        table = waitForTable(report, charger, "Karim");
        assertTrue(table, table.contains(samsung));
        pick(report, R.id.usersDropdown, "All");
        waitForTable(report, nokia, "nothing");

        // A start date of tomorrow excludes every sale, leaving only the placeholder row with its
        // trailing cells zero-filled.
        click(report, R.id.dateFromContainer);
        pickDate(today(1));
        table = waitForTable(report, ".......|.........|", "Jamal");
        assertTrue(table, table.endsWith("|1|.......|.........|.........|.......|.....|.......|.......|0|0|0|0||"));
        click(report, R.id.dateFromContainer);
        pickDate(today(0));
        waitForTable(report, charger, ".......");
        // With the start at today and the end at yesterday the range is empty, so the placeholder
        // row returns.
        click(report, R.id.dateToContainer);
        pickDate(today(-1));
        waitForTable(report, ".......|", "Jamal");

        Fragment fragment = report.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getSimpleName());
        // Detaching and reattaching the table fragment reloads it; the table goes back to the
        // unfiltered rows, and each row must appear once rather than twice.
        report.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        report.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        table = waitForTable(report, charger, ".......");
        assertEquals(table.indexOf(nokia), table.lastIndexOf(nokia));
        // After recreation the user filter must still query and redraw the table.
        report = controller.recreate().get();
        waitForTable(report, charger, ".......");
        pick(report, R.id.usersDropdown, "Allen");
        waitForTable(report, charger, "Karim");
    }

    @Test
    public void inventoryReportShowsStockValueAndFilters() throws Exception {
        LandingActivity landing = twoUsersTwoDates();
        drawer(landing, R.id.nav_item_inventory_reports);
        ActivityController<InventoryReport> controller = nextController(landing, InventoryReport.class);
        InventoryReport report = controller.get();
        // Each row's value is remaining stock times buying price: the first phone has 10 − 2 = 8 ×
        // 100 = 800, the second 9 × 200 = 1800 and the charger 7 × 30 = 210, so the total is 2810.
        String table = waitForTable(report, "Total: |2810|", "nothing");
        assertTrue(table, table.startsWith("   Date   |  Product  |   Brand   |   Model   |   Stock   | UoM |  Unit/B-Price  |"
                + "  Current Stock  |  Total Price  |  Sold  |"));
        assertTrue(table, table.contains("|2026-01-15 "));
        assertTrue(table, table.contains("|Phone|Nokia|1100|10|pcs|100|8|800|2|"));
        assertTrue(table, table.contains("|Phone|Samsung|S1|10|pcs|200|9|1800|1|"));
        // The charger row is the last product row, directly before the total row.
        assertTrue(table, table.endsWith("|Charger|Anker|A2|10|pcs|30|7|210|3|4||||||||Total: |2810||"));

        pick(report, R.id.productsDropdown, "Phone");
        // Filtering to phones leaves 800 + 1800 = 2600.
        waitForTable(report, "Total: |2600|", "Anker");
        pick(report, R.id.brandsDropdown, "Nokia");
        // Adding the brand filter leaves only the first phone's 800.
        waitForTable(report, "Total: |800|", "Samsung");
        pick(report, R.id.productsDropdown, "Charger");
        waitForTable(report, "Total: |210|", "Nokia");
        pick(report, R.id.productsDropdown, "All");
        click(report, R.id.dateFromContainer);
        pickDate(new int[]{2026, 1, 1});
        // A start date later than the first purchase drops that phone's row, leaving 1800 + 210 =
        // 2010.
        table = waitForTable(report, "Total: |2010|", "Nokia");
        assertEquals(4, ((Spinner) report.findViewById(R.id.productsDropdown)).getAdapter().getCount());
        final InventoryReport recreated = controller.recreate().get();
        // The recreated screen loads its product list asynchronously, so the test waits for that
        // flag before setting the date filter again.
        waitUntil("the product list", new Callable<Boolean>() {
            public Boolean call() {
                return recreated.isProductsInitialized;
            }
        });
        report = recreated;
        click(report, R.id.dateFromContainer);
        pickDate(new int[]{2026, 1, 1});
        // The same start date must give the same 2010 total on the recreated screen.
        waitForTable(report, "Total: |2010|", "Nokia");
    }
}
