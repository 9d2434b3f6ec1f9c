/*
 * Drives the undo-purchase and undo-sales screens under Robolectric, using the AppTestCase helpers
 * for the setup. Each test builds stock with purchases and sales, opens the undo screen from the
 * landing drawer and presses a row's button. It then answers the confirm dialog and checks both
 * the list and the product's stock_count. Lists are compared as the text shown(...) gives, with
 * cells joined by '|', so rows are found by substrings such as "|1000|". The list is polled after
 * a click rather than read once.
 */
package com.ixvobex.shopmanagerpro;

import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Undo a purchase and undo a sale.
 */
public class UndoJobsTest extends AppTestCase {

    /** Answers the open "Confirm Delete?" dialog with the given button. */
    private static void confirm(int button) {
        // The message is checked before clicking, so any other dialog (an error, for instance)
        // fails the test instead of being dismissed.
        assertEquals("Confirm Delete?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
    }

    /**
     * Finds the list view again on each poll and returns the final text once text is gone, so
     * callers can assert on the whole list exactly.
     */
    private static String waitForListWithout(final BaseActivity screen, final int listId, final String text) throws Exception {
        waitUntil("the list without " + text, new Callable<Boolean>() {
            public Boolean call() {
                return !shown(screen.findViewById(listId)).contains(text);
            }
        });
        return shown(screen.findViewById(listId));
    }

    @Test
    public void undoPurchaseTakesWhatIsLeftOffStock() throws Exception {
        // The trailing array sets the first purchase's date, which the row prefix is checked
        // against below.
        LandingActivity landing = purchase(owner(), "Phone", "Nokia", "1100", 10, 100, new int[]{2026, 0, 15});
        landing = save(sell(landing, "Phone", "Nokia", "1100", 4, 150, "Karim", "600"));
        landing = purchase(landing, "Phone", "Nokia", "1100", 5, 120);
        // 10 bought, 4 sold, 5 bought again: 10 − 4 + 5 = 11.
        assertEquals(11, product("1100").getStock_count());

        drawer(landing, R.id.nav_item_undo_purchase);
        UndoPurchaseActivity undo = next(landing, UndoPurchaseActivity.class);
        // Waits for the second purchase's row, whose total is 5 × 120 = 600.
        String rows = waitForList(undo, R.id.undocycle, "|Phone Nokia 1100|600|Undo|");
        // The older purchase (10 × 100 = 1000) is listed first and starts with its own created_at.
        assertTrue(rows, rows.startsWith(inventories().get(0).getCreated_at() + "|Phone Nokia 1100|1000|Undo|"));
        assertTrue(rows, rows.startsWith("2026-01-15 "));

        click(row(undo, R.id.undocycle, "1000").findViewById(R.id.bundo));
        // Cancelling must leave the stock untouched.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(11, product("1100").getStock_count());
        click(row(undo, R.id.undocycle, "1000").findViewById(R.id.bundo));
        confirm(DialogInterface.BUTTON_POSITIVE);
        rows = waitForListWithout(undo, R.id.undocycle, "|1000|");
        assertTrue(rows, rows.endsWith("|Phone Nokia 1100|600|Undo|"));
        // Undoing the first purchase removes only what sales left of it, 10 − 4 = 6, not all 10
        // bought: 11 − 6 = 5.
        assertEquals(5, product("1100").getStock_count());
    }

    @Test
    public void undoSalePutsQuantitiesBackOnStock() throws Exception {
        // 10 bought, then 2 and 3 sold, leaving 5.
        LandingActivity landing = purchase(owner(), "Phone", "Nokia", "1100", 10, 100);
        landing = save(sell(landing, "Phone", "Nokia", "1100", 2, 150, "Karim", "300"));
        landing = save(sell(landing, "Phone", "Nokia", "1100", 3, 150, "Jamal", "100"));
        String first = invoices().get(0).getInvoice();
        String second = invoices().get(1).getInvoice();
        assertEquals(5, product("1100").getStock_count());

        drawer(landing, R.id.nav_item_undo_sales);
        UndoSalesActivity undo = next(landing, UndoSalesActivity.class);
        // Newest invoice first; the third cell is what is still owed: 3 × 150 − 100 = 350 and 2 ×
        // 150 − 300 = 0.
        assertEquals(second + "|100|350|Delete|" + first + "|300|0|Delete|", waitForList(undo, R.id.recyclesales, first));

        click(row(undo, R.id.recyclesales, second).findViewById(R.id.bdelete));
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(first + "|300|0|Delete|", waitForListWithout(undo, R.id.recyclesales, second));
        // Deleting the second sale returns its 3 units: 5 + 3 = 8.
        assertEquals(8, product("1100").getStock_count());
        assertEquals(1, invoices().size());
    }
}
