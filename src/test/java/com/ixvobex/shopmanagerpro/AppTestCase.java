package com.ixvobex.shopmanagerpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvobex.shopmanagerpro.entities.Inventory;
import com.ixvobex.shopmanagerpro.entities.Invoice;
import com.ixvobex.shopmanagerpro.entities.Product;
import com.ixvobex.shopmanagerpro.network.ApiService;
import com.ixvobex.shopmanagerpro.network.RetrofitBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh shop server stand-in, and drives its screens as a
 * user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // Spinners then tell their listener of a selection once, as on a phone.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = new ShopServer(0);
        System.setProperty(RetrofitBuilder.API_URL_SETTING, "http://127.0.0.1:" + server.getPort() + "/api/");
        System.setProperty("shopmanager.sms.url", "http://127.0.0.1:" + server.getPort() + "/sms");
        TokenManager.INSTANCE = null;
    }

    @After
    public void stopServer() {
        idle();
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(5);
            idle();
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits until an activity is started, checks that it is of the given type and opens it with
     * the intent it was started with.
     */
    static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
        return nextController(from, type).get();
    }

    /** Like next, with the controller that stops, restarts or recreates the screen. */
    static <T extends Activity> ActivityController<T> nextController(final Activity from, Class<T> type) throws Exception {
        waitUntil("a started activity", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    /**
     * Lays the screen out tall enough for every list row, and returns the texts of the visible
     * TextViews under root, each followed by "|".
     */
    static String shown(View root) {
        View decor = root.getRootView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 20000);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first view of the given type under root. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of a list that shows the given text. */
    static ViewGroup row(Activity activity, int listId, String text) {
        ViewGroup list = (ViewGroup) activity.findViewById(listId);
        shown(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains(text + "|")) {
                return (ViewGroup) list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + shown(list));
    }

    /** Picks a drawer menu item as a tap on it does. */
    static void drawer(Activity activity, int itemId) {
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.nav_view);
        assertTrue(navigation.getMenu().performIdentifierAction(itemId, 0));
        idle();
    }

    static LoginActivity startLogin() {
        return open(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /** Registers a shop and its owner through LoginActivity's register text. */
    static void registerShop(String shop, String owner, String phone, String pin) throws Exception {
        LoginActivity login = startLogin();
        click(login.tregister);
        final CreateShopActivity create = next(login, CreateShopActivity.class);
        type(create, R.id.txtshopname, shop);
        type(create, R.id.txtshopwonername, owner);
        type(create, R.id.txtuserphone, phone);
        type(create, R.id.txtshopaddress, "12 Market Road");
        type(create, R.id.txtpin, pin);
        type(create, R.id.txtconfirmpin, pin);
        click(create, R.id.btnCreateShop);
        waitUntil("the shop screen to close", new Callable<Boolean>() {
            public Boolean call() {
                return create.isFinishing();
            }
        });
    }

    static LandingActivity login(String phone, String pin) throws Exception {
        return login(startLogin(), phone, pin);
    }

    static LandingActivity login(LoginActivity login, String phone, String pin) throws Exception {
        type(login, R.id.email, phone);
        type(login, R.id.password, pin);
        click(login, R.id.loginButton);
        return next(login, LandingActivity.class);
    }

    /** Registers a shop and logs its owner in; the dashboard it lands on. */
    static LandingActivity owner() throws Exception {
        registerShop("Rahim Store", "Rahim", OWNER_PHONE, OWNER_PIN);
        return login(OWNER_PHONE, OWNER_PIN);
    }

    /** Creates a user of the logged-in shop through the drawer's create screen. */
    static void createUser(Activity from, int buttonId, String name, String phone, String pin) throws Exception {
        drawer(from, R.id.nav_item_createSalesmanShopWoner);
        final CreateSalesmanShopWonerActivity create = next(from, CreateSalesmanShopWonerActivity.class);
        type(create, R.id.txtname, name);
        type(create, R.id.txtuserphone, phone);
        type(create, R.id.txtpin, pin);
        type(create, R.id.txtconfirmpin, pin);
        click(create, buttonId);
        waitUntil("the create screen to close", new Callable<Boolean>() {
            public Boolean call() {
                return create.isFinishing();
            }
        });
    }

    /** Logs out through the dashboard's back dialog and returns to the login screen. */
    static LoginActivity logout(LandingActivity landing) throws Exception {
        landing.onBackPressed();
        idle();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        return next(landing, LoginActivity.class);
    }

    /** Picks the row showing text in a spinner, as a tap on it in the spinner's list does. */
    static void pick(Activity activity, int spinnerId, String text) {
        Spinner spinner = (Spinner) activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (text.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                shown(spinner);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the spinner");
    }

    /** Sets the open date picker to year, month from 0, day, and presses its OK. */
    static void pickDate(int[] date) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date[0], date[1], date[2]);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Types into the latest dialog's text field and presses its positive button. */
    static void answerDialog(String text) {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Buys one item through the dashboard's purchase button, entering type, brand, model and UoM
     * with the add dialogs, and returns the dashboard it goes back to.
     */
    static LandingActivity purchase(LandingActivity landing, String type, String brand, String model, int quantity, int price) throws Exception {
        return purchase(landing, type, brand, model, quantity, price, null);
    }

    /** Buys one item dated with the date picker: year, month from 0, day. */
    static LandingActivity purchase(LandingActivity landing, String type, String brand, String model, int quantity, int price,
                                    int[] date) throws Exception {
        click(landing, R.id.bpurchase);
        ProductInputActivity input = next(landing, ProductInputActivity.class);
        waitForProducts(input);
        addChoices(input, type, brand, model, "pcs");
        type(input, R.id.total, "" + quantity);
        type(input, R.id.unit_buying_price, "" + price);
        if (date != null) {
            click(input, R.id.dateContainer);
            pickDate(date);
        }
        click(input, R.id.buttonNext);
        return next(input, LandingActivity.class);
    }

    /** Queues one item on the sale screen. */
    static void queueSale(SaleActivity sale, String type, String brand, String model, int quantity, int price) {
        pick(sale, R.id.sp_namesDropdown, type);
        pick(sale, R.id.sp_brandsDropdown, brand);
        pick(sale, R.id.sp_modelsDropdown, model);
        type(sale, R.id.total, "" + quantity);
        type(sale, R.id.unit_buying_price, "" + price);
    }

    static SaleActivity openSale(LandingActivity landing) throws Exception {
        click(landing, R.id.bsale);
        final SaleActivity sale = next(landing, SaleActivity.class);
        waitUntil("the product types", new Callable<Boolean>() {
            public Boolean call() {
                return sale.lname.size() > 1;
            }
        });
        return sale;
    }

    /** Sells one item through the sale, verify and invoice screens; the invoice screen. */
    static InvoiceActivity sell(LandingActivity landing, String type, String brand, String model, int quantity, int price,
                                String customer, String paid) throws Exception {
        SaleActivity sale = openSale(landing);
        queueSale(sale, type, brand, model, quantity, price);
        click(sale, R.id.buttonNext);
        VerifySaleActivity verify = next(sale, VerifySaleActivity.class);
        type(verify, R.id.customername, customer);
        type(verify, R.id.customerphone, "01811000001");
        type(verify, R.id.paid_amount, paid);
        click(verify, R.id.buttonNext);
        return next(verify, InvoiceActivity.class);
    }

    /** Presses the invoice screen's Next, which saves the paid total; the dashboard it opens. */
    static LandingActivity save(InvoiceActivity invoice) throws Exception {
        click(invoice, R.id.buttonNext);
        return next(invoice, LandingActivity.class);
    }

    /** Enters a new type, brand, model and UoM on the purchase screen with its add dialogs. */
    static void addChoices(ProductInputActivity input, String type, String brand, String model, String uom) {
        click(input, R.id.BaddName);
        answerDialog(type);
        click(input, R.id.BaddBrand);
        answerDialog(brand);
        click(input, R.id.BaddModel);
        answerDialog(model);
        click(input, R.id.BaddUoM);
        answerDialog(uom);
    }

    static void waitForProducts(final ProductInputActivity input) throws Exception {
        waitUntil("the product lists", new Callable<Boolean>() {
            public Boolean call() {
                return ProductInputActivity.ST_PLEASE_SELECT_PRODUCT.equals(input.str_selected_name);
            }
        });
    }

    /** The shop's products as the server holds them, read with the app's own service. */
    static List<Product> products() throws Exception {
        return RetrofitBuilder.createServiceWithAuth(ApiService.class, TokenManager.INSTANCE).getProducts().execute().body();
    }

    static List<Inventory> inventories() throws Exception {
        return RetrofitBuilder.createServiceWithAuth(ApiService.class, TokenManager.INSTANCE).getAllInventories().execute().body();
    }

    static List<Invoice> invoices() throws Exception {
        return RetrofitBuilder.createServiceWithAuth(ApiService.class, TokenManager.INSTANCE).getInvoices().execute().body().getData();
    }

    static Product product(String model) throws Exception {
        for (Product product : products()) {
            if (product.getModel().equals(model)) {
                return product;
            }
        }
        return null;
    }

    static final String OWNER_PHONE = "01711000001";
    static final String OWNER_PIN = "123456";

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof ProgressDialog) {
            return String.valueOf(shadowOf((ProgressDialog) dialog).getMessage());
        }
        if (dialog instanceof AlertDialog) {
            return String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        waitUntil(text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
    }

    /** Waits until the list shows text, and returns all that it shows. */
    static String waitForList(final Activity activity, final int listId, final String text) throws Exception {
        waitUntil(text, new Callable<Boolean>() {
            public Boolean call() {
                return shown(activity.findViewById(listId)).contains(text);
            }
        });
        return shown(activity.findViewById(listId));
    }

    /** Waits until the report table shows rows, and returns all that it shows. */
    static String waitForTable(final Activity activity) throws Exception {
        waitUntil("the table", new Callable<Boolean>() {
            public Boolean call() {
                View table = activity.findViewById(R.id.my_TableView);
                return table != null && table.getVisibility() == View.VISIBLE;
            }
        });
        return shown(activity.findViewById(R.id.my_TableView));
    }

    /** Makes the session expire, so the server refuses the app's requests; the token that renews it. */
    static String expireSession() {
        String token = TokenManager.INSTANCE.getToken();
        TokenManager.INSTANCE.saveToken("expired");
        return token;
    }

    static void waitForDialogToClose() throws Exception {
        waitUntil("the dialog to close", new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    static void waitForDialogMessage(final String message) throws Exception {
        waitUntil("dialog message " + message, new Callable<Boolean>() {
            public Boolean call() {
                return message.equals(dialogMessage());
            }
        });
    }
}
