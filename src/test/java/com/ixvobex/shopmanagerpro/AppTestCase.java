package com.ixvobex.shopmanagerpro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvobex.shopmanagerpro.network.RetrofitBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        waitUntil("a started activity", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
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
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void waitForDialogMessage(final String message) throws Exception {
        waitUntil("dialog message " + message, new Callable<Boolean>() {
            public Boolean call() {
                return message.equals(dialogMessage());
            }
        });
    }
}
