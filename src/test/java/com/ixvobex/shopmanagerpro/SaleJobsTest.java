/*
 * Exercises the selling flow from the sale screen through verification, the invoice, the invoice
 * list and the pay-due screen, checking on-screen text, dialogs, toasts and the data the test
 * server holds afterwards. stockedShop gives each test five of one phone at 100 and ten of another
 * at 200, so stock limits and totals can be worked out by hand. Two tests swap in an expired
 * session with expireSession and later restore the saved token through TokenManager, checking that
 * a refused request leaves the screen usable for a retry. Results are read back through invoices()
 * and product(), indexed in the order the sales were made.
 */
package com.ixvobex.shopmanagerpro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvobex.shopmanagerpro.entities.Invoice;
import com.ixvobex.shopmanagerpro.entities.InvoiceEdit;
import com.ixvobex.shopmanagerpro.entities.SaleProduct;
import com.ixvobex.shopmanagerpro.network.ApiService;
import com.ixvobex.shopmanagerpro.network.RetrofitBuilder;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sale, verify, invoice, invoice list and pay due.
 */
public class SaleJobsTest extends AppTestCase {

    private LandingActivity stockedShop() throws Exception {
        LandingActivity landing = purchase(owner(), "Phone", "Nokia", "1100", 5, 100);
        return purchase(landing, "Phone", "Samsung", "S1", 10, 200);
    }

    @Test
    public void saleChecksItemsAndKeepsThemBackFromVerify() throws Exception {
        // Refusals are checked before anything is queued: Next with no items and Add More with
        // nothing selected give different errors.
        SaleActivity sale = openSale(stockedShop());
        assertEquals("Sale", sale.getSupportActionBar().getTitle());
        click(sale, R.id.buttonNext);
        assertEquals("Please add at least one product", text(sale, R.id.tv_errors));
        click(sale, R.id.buttonAddMore);
        assertEquals("Select Product, Brand, Model", text(sale, R.id.tv_errors));

        // Six units at 150 show a total of 900 but exceed the five in stock, so Add More is
        // refused until the quantity drops to 2.
        queueSale(sale, "Phone", "Nokia", "1100", 6, 150);
        assertEquals("5", text(sale, R.id.tinstock));
        assertEquals("pcs", text(sale, R.id.buom));
        assertEquals("900", text(sale, R.id.total_amount));
        click(sale, R.id.buttonAddMore);
        assertEquals("Only 5 in stock", text(sale, R.id.tv_errors));
        type(sale, R.id.total, "2");
        click(sale, R.id.buttonAddMore);
        // An accepted item clears the error and the stock field and resets the product dropdown to
        // its prompt entry, ready for the next item.
        assertEquals("", text(sale, R.id.tv_errors));
        assertEquals("", text(sale, R.id.tinstock));
        assertEquals(SaleActivity.ST_PLEASE_SELECT_PRODUCT, sale.sp_namesDropdown.getSelectedItem());

        queueSale(sale, "Phone", "Samsung", "S1", 1, 250);
        click(sale, R.id.buttonNext);
        VerifySaleActivity verify = next(sale, VerifySaleActivity.class);
        String rows = shown(verify.findViewById(R.id.recycler_view));
        // Verify rows read name, quantity, unit price and line total, for example 2 × 150 = 300.
        assertTrue(rows, rows.contains("Phone Nokia 1100|2|150|300|"));
        assertTrue(rows, rows.contains("Phone Samsung S1|1|250|250|"));

        // The back key returns to the sale screen with both items still queued, so the next verify
        // screen again totals 300 + 250 = 550.
        verify.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        sale = next(verify, SaleActivity.class);
        click(sale, R.id.buttonNext);
        verify = next(sale, VerifySaleActivity.class);
        assertEquals("550", text(verify, R.id.total_amount));
    }

    @Test
    public void verifyTotalsRefusalsAndPostedSale() throws Exception {
        SaleActivity sale = openSale(stockedShop());
        queueSale(sale, "Phone", "Nokia", "1100", 2, 150);
        click(sale, R.id.buttonAddMore);
        queueSale(sale, "Phone", "Samsung", "S1", 1, 250);
        click(sale, R.id.buttonNext);
        VerifySaleActivity verify = next(sale, VerifySaleActivity.class);
        assertEquals("Verify Sale", verify.getSupportActionBar().getTitle());
        assertEquals("550", text(verify, R.id.total_amount));
        View nokia = row(verify, R.id.recycler_view, "Phone Nokia 1100").findViewById(R.id.check);
        View samsung = row(verify, R.id.recycler_view, "Phone Samsung S1").findViewById(R.id.check);
        // Unchecking an item removes it from the total, 550 − 300 = 250, and paying 100 then
        // leaves 150 due.
        click(nokia);
        assertEquals("250", text(verify, R.id.total_amount));
        type(verify, R.id.paid_amount, "100");
        assertEquals("150", text(verify, R.id.due_amount));
        click(samsung);
        // With both items unchecked, Next is refused by an alert.
        click(verify, R.id.buttonNext);
        assertEquals("Please select at least one product", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(nokia);
        click(samsung);
        // With both items checked again and 100 paid, the due amount is 550 − 100 = 450.
        assertEquals("450", text(verify, R.id.due_amount));

        click(verify, R.id.buttonNext);
        assertEquals("Please provide a name", error(verify, R.id.customername));
        type(verify, R.id.customername, "Karim");
        // A number that is too short fails the phone check on the field.
        type(verify, R.id.customerphone, "0181100");
        click(verify, R.id.buttonNext);
        assertEquals("Please provide a valid phone No.", error(verify, R.id.customerphone));
        type(verify, R.id.customerphone, "01811000001");
        // A paid amount too large for the calculation leaves the due amount unchanged at 450.
        type(verify, R.id.paid_amount, "99999999999");
        assertEquals("450", text(verify, R.id.due_amount));
        type(verify, R.id.paid_amount, "");
        // An empty paid amount is refused by a toast, and no screen is started.
        click(verify, R.id.buttonNext);
        assertEquals("Please Enter Paid Amount", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(verify).getNextStartedActivity());

        type(verify, R.id.paid_amount, "400");
        // expireSession returns the working token so it can be restored after the refusal.
        String token = expireSession();
        click(verify, R.id.buttonNext);
        // The Next button is hidden while the request runs; after the error dialog and 4.5 seconds
        // of main looper time it is shown again.
        assertEquals(View.GONE, verify.buttonnext.getVisibility());
        waitForDialogMessage("Error: ApiCustomError{status=unauthenticated}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals(View.VISIBLE, verify.buttonnext.getVisibility());
        TokenManager.INSTANCE.saveToken(token);
        click(verify, R.id.buttonNext);
        InvoiceActivity invoice = next(verify, InvoiceActivity.class);
        // The invoice shows total 550, paid 400 and due 150, and server stock falls to 5 − 2 = 3
        // and 10 − 1 = 9.
        assertEquals(invoices().get(0).getInvoice(), text(invoice, R.id.txtInvNo));
        assertEquals("550|400|150", text(invoice, R.id.total_amount) + "|" + text(invoice, R.id.paid_amount) + "|" + text(invoice, R.id.due_amount));
        String rows = shown(invoice.findViewById(R.id.recycler_view));
        assertTrue(rows, rows.contains("Phone Nokia 1100|2|150|300|"));
        assertEquals(3, product("1100").getStock_count());
        assertEquals(9, product("S1").getStock_count());
    }

    @Test
    public void invoiceSmsSendsSummaryAndSavesPaid() throws Exception {
        InvoiceActivity invoice = sell(stockedShop(), "Phone", "Nokia", "1100", 2, 150, "Karim", "100");
        String number = text(invoice, R.id.txtInvNo);
        click(invoice, R.id.smsBtn);
        waitForDialogMessage("SMS Successfully Sent to \n01811000001");
        next(invoice, LandingActivity.class);
        // Each sentSms entry holds the recipient, the message body and a third field that starts
        // with the invoice number.
        String[] sms = server.sentSms.get(0);
        assertEquals("01811000001", sms[0]);
        // Body lines are joined by the platform line separator; the figures are total 2 × 150 =
        // 300, paid 100 and due 200.
        String n = System.getProperty("line.separator");
        assertEquals("Rahim Store" + n + "Invoice Number. " + number + n + "Products: Phone Nokia 1100" + n
                + "Total TK. 300" + n + "Paid TK. 100" + n + "Due TK. 200" + n + "Powered by ShopManager!", sms[1]);
        assertTrue(sms[2].startsWith(number));
        // Sending the SMS also stores the 100 paid on the invoice.
        assertEquals(100, invoices().get(0).getTotal_paid());
    }

    @Test
    public void invoiceListShowsDueFiltersAndTakesPayment() throws Exception {
        LandingActivity landing = stockedShop();
        // The first sale is paid in full; the second is 2 × 250 = 500 with 100 paid, leaving 400
        // due.
        landing = save(sell(landing, "Phone", "Nokia", "1100", 1, 150, "Karim", "150"));
        landing = save(sell(landing, "Phone", "Samsung", "S1", 2, 250, "Jamal", "100"));
        String paid = invoices().get(0).getInvoice();
        String due = invoices().get(1).getInvoice();

        click(landing, R.id.binvoice);
        final InvoiceListActivity list = next(landing, InvoiceListActivity.class);
        waitForList(list, R.id.invoice_recycler_view, due + "|500|100|400|");
        ViewGroup dueRow = row(list, R.id.invoice_recycler_view, due);
        // Invoices with money due are drawn in red and fully paid ones in black.
        assertEquals(Color.RED, ((TextView) dueRow.findViewById(R.id.invoice)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) row(list, R.id.invoice_recycler_view, paid).findViewById(R.id.invoice)).getCurrentTextColor());
        // Clicking the second child of a row opens that invoice; the loop picks the expected model
        // from INVOICEID, so it does not rely on the order in which the two screens start.
        row(list, R.id.invoice_recycler_view, paid).getChildAt(1).performClick();
        row(list, R.id.invoice_recycler_view, due).getChildAt(1).performClick();
        for (int i = 0; i < 2; i++) {
            Intent opened = next(list, InvoiceActivity.class).getIntent();
            List<SaleProduct> lines = (List<SaleProduct>) opened.getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
            assertEquals(1, lines.size());
            assertEquals(opened.getStringExtra("INVOICEID").equals("" + invoices().get(0).getId()) ? "1100" : "S1", lines.get(0).getModel());
        }

        // Searching by invoice number hides the other row, and an unknown number empties the list.
        type(list, R.id.searchText, due);
        waitUntil("the search", new Callable<Boolean>() {
            public Boolean call() {
                return !shown(list.findViewById(R.id.invoice_recycler_view)).contains(paid + "|");
            }
        });
        type(list, R.id.searchText, "INV999");
        waitUntil("no match", new Callable<Boolean>() {
            public Boolean call() {
                return shown(list.findViewById(R.id.invoice_recycler_view)).isEmpty();
            }
        });
        type(list, R.id.searchText, due);
        waitForList(list, R.id.invoice_recycler_view, due + "|");
        click(((ViewGroup) row(list, R.id.invoice_recycler_view, due)).getChildAt(1));
        InvoiceActivity invoice = next(list, InvoiceActivity.class);
        // An invoice with money due shows the payment card.
        assertEquals(View.VISIBLE, invoice.card_payment.getVisibility());
        assertEquals("Jamal|500|100|" + due, text(invoice, R.id.customername) + "|" + text(invoice, R.id.total_amount)
                + "|" + text(invoice, R.id.paid_amount) + "|" + text(invoice, R.id.txtInvNo));
        // A payment of 150 leaves 500 − 100 − 150 = 250 due, and the saved total paid becomes 100
        // + 150 = 250.
        type(invoice, R.id.payment_amount, "150");
        assertEquals("250", text(invoice, R.id.due_amount));
        click(invoice, R.id.buttonNext);
        next(invoice, LandingActivity.class);
        assertEquals(250, invoices().get(1).getTotal_paid());
    }

    @Test
    public void payDueShowsInvoiceAndSavesPayment() throws Exception {
        LandingActivity landing = stockedShop();
        save(sell(landing, "Phone", "Samsung", "S1", 2, 250, "Jamal", "100"));
        Invoice sold = invoices().get(0);
        Bundle bundle = new Bundle();
        // The intent is built by hand with the extras the invoice screens pass, and its line items
        // are fetched from the server with the current token.
        bundle.putSerializable("ARRAYLIST", (Serializable) RetrofitBuilder.createServiceWithAuth(ApiService.class, TokenManager.INSTANCE)
                .getInvoice(sold.getId()).execute().body().getData());
        Intent intent = new Intent().putExtra("BUNDLE", bundle).putExtra("NAME", "Jamal").putExtra("PHONE", "01811000001")
                .putExtra("TOTALAMOUNT", "500").putExtra("PAIDAMOUNT", "100").putExtra("DUEAMOUNT", "400")
                .putExtra("INVOICE", sold.getInvoice()).putExtra("INVOICEID", "" + sold.getId());
        InvoicePayDueActivity payDue = open(InvoicePayDueActivity.class, intent);
        // The details text lists the customer, the items separated by tabs, and the total.
        assertEquals("Jamal\n01811000001\nItems\nPhone\tSamsung\tS1\nTotal Amount: 500", text(payDue, R.id.details));
        assertEquals("400", text(payDue, R.id.due));
        // Paying 300 of the 400 due leaves 100.
        type(payDue, R.id.payment, "300");
        assertEquals("100", text(payDue, R.id.dueafterpay));
        String token = expireSession();
        click(payDue, R.id.submit);
        // With the session expired, the payment fails with a toast while the submit button stays
        // visible for a retry.
        waitUntil("the refusal", new Callable<Boolean>() {
            public Boolean call() {
                return "Sorry, payment failed".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(View.VISIBLE, payDue.bsubmit.getVisibility());
        TokenManager.INSTANCE.saveToken(token);
        click(payDue, R.id.submit);
        next(payDue, LandingActivity.class);
        // With the token restored the payment goes through, and total paid becomes 100 + 300 =
        // 400.
        assertEquals(400, invoices().get(0).getTotal_paid());
    }
}
