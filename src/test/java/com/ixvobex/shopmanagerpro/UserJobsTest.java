/*
 * Tests the owner's user jobs through the UI. They cover creating a salesman or shop owner
 * (including field validation and the refusal of a phone already in use), and which drawer each
 * role gets after login. They also cover locking and unlocking a salesman from the user list,
 * which decides whether that salesman can log in. The last test checks that failed requests close
 * their dialog. Every test starts from owner(), whose user appears in the list as "Rahim" with
 * OWNER_PHONE. List rows are compared as the '|'-joined text shown(...) gives.
 */
package com.ixvobex.shopmanagerpro;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Create a salesman or shop owner, list the shop's users and lock them.
 */
public class UserJobsTest extends AppTestCase {

    /**
     * The salesman's phone is his login name and is reused to provoke the duplicate-phone refusal.
     */
    static final String SALESMAN_PHONE = "01711000002";

    @Test
    public void ownerCreatesUsersWhoCanLogIn() throws Exception {
        LandingActivity landing = owner();
        drawer(landing, R.id.nav_item_createSalesmanShopWoner);
        CreateSalesmanShopWonerActivity create = next(landing, CreateSalesmanShopWonerActivity.class);
        assertEquals("Create Salesman/Shopowner", create.getSupportActionBar().getTitle());
        // Each field is wrong on purpose: the name is too short, the phone too short, the PIN has
        // 5 digits and the confirm PIN is empty.
        type(create, R.id.txtname, "Se");
        type(create, R.id.txtuserphone, "01711");
        type(create, R.id.txtpin, "12345");
        click(create, R.id.btnCreateSalesman);
        assertEquals("Please Provide name", error(create, R.id.txtname));
        assertEquals("Please enter a valid mobile number", error(create, R.id.txtuserphone));
        // The PIN-length error sits on the confirm field, not on txtpin.
        assertEquals("Pin should be 6 digit long", error(create, R.id.txtconfirmpin));

        // One user of each role, each made with its own button.
        createUser(landing, R.id.btnCreateSalesman, "Selim", SALESMAN_PHONE, "111111");
        createUser(landing, R.id.btnCreateShopWoner, "Karim", "01711000003", "222222");
        drawer(landing, R.id.nav_item_createSalesmanShopWoner);
        create = next(landing, CreateSalesmanShopWonerActivity.class);
        type(create, R.id.txtname, "Other");
        type(create, R.id.txtuserphone, SALESMAN_PHONE);
        type(create, R.id.txtpin, "333333");
        type(create, R.id.txtconfirmpin, "333333");
        click(create, R.id.btnCreateSalesman);
        // The refusal comes from the server side as a dialog, not as a field error.
        waitForDialogMessage("Sorry, User Already have a shop");

        LandingActivity salesman = login(logout(landing), SALESMAN_PHONE, "111111");
        // A salesman's drawer is locked closed and an owner's is unlocked, so only owners reach
        // the drawer jobs.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, salesman.drawerLayout.getDrawerLockMode(GravityCompat.START));
        LandingActivity secondOwner = login(logout(salesman), "01711000003", "222222");
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, secondOwner.drawerLayout.getDrawerLockMode(GravityCompat.START));
        assertEquals("Welcome! Karim", secondOwner.getSupportActionBar().getTitle());
    }

    @Test
    public void lockedSalesmanCannotLogInUntilUnlocked() throws Exception {
        LandingActivity landing = owner();
        createUser(landing, R.id.btnCreateSalesman, "Selim", SALESMAN_PHONE, "111111");
        SalesmanShopwonerList users = openUsers(landing);
        ViewGroup owner = row(users, R.id.users_recycler_view, "Rahim");
        assertEquals("Rahim|" + OWNER_PHONE + "|Shopowner|Active|OWNER|", shown(owner));
        // The owner's own row shows OWNER in place of a lock button, and that button is disabled,
        // so an owner cannot lock themselves.
        assertFalse(owner.findViewById(R.id.btnLockUnlockUser).isEnabled());
        assertEquals("Selim|" + SALESMAN_PHONE + "|SalesMan|Active|Lock|", shown(row(users, R.id.users_recycler_view, "Selim")));

        click(row(users, R.id.users_recycler_view, "Selim").findViewById(R.id.btnLockUnlockUser));
        // The same button toggles the state: Active/Lock becomes Locked/Unlock.
        waitForRow(users, "Selim|" + SALESMAN_PHONE + "|SalesMan|Locked|Unlock|");

        LoginActivity login = logout(landing);
        type(login, R.id.email, SALESMAN_PHONE);
        type(login, R.id.password, "111111");
        click(login, R.id.loginButton);
        waitForDialogMessage("Sorry, Your are locked by the shop Woner");
        // A locked login must show the dialog and start no landing screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        // Gets a landing screen again from a new login screen, because the unlock below needs one.
        landing = next(startLogin(), LandingActivity.class);
        users = openUsers(landing);
        click(row(users, R.id.users_recycler_view, "Selim").findViewById(R.id.btnLockUnlockUser));
        waitForRow(users, "Selim|" + SALESMAN_PHONE + "|SalesMan|Active|Lock|");
        click(users, R.id.btnBackToLanding);
        next(users, LandingActivity.class);

        // Logging in is expected to work again once the salesman is unlocked.
        login(logout(landing), SALESMAN_PHONE, "111111");
    }

    @Test
    public void refusedUserRequestsCloseTheirDialog() throws Exception {
        LandingActivity landing = owner();
        createUser(landing, R.id.btnCreateSalesman, "Selim", SALESMAN_PHONE, "111111");
        SalesmanShopwonerList users = openUsers(landing);
        // Requests made after this are refused, and both the lock click and opening the list must
        // still close their dialog.
        expireSession();
        click(row(users, R.id.users_recycler_view, "Selim").findViewById(R.id.btnLockUnlockUser));
        waitForDialogToClose();
        drawer(landing, R.id.nav_item_list_shopwoner_salesman);
        next(landing, SalesmanShopwonerList.class);
        waitForDialogToClose();
    }

    private SalesmanShopwonerList openUsers(LandingActivity landing) throws Exception {
        drawer(landing, R.id.nav_item_list_shopwoner_salesman);
        SalesmanShopwonerList users = next(landing, SalesmanShopwonerList.class);
        // The owner's row is always present, so its appearance shows that the list has loaded.
        waitForRow(users, "Rahim|");
        return users;
    }

    private void waitForRow(final SalesmanShopwonerList users, final String row) throws Exception {
        waitUntil(row, new Callable<Boolean>() {
            public Boolean call() {
                // Polling goes on while findViewById still gives null, rather than passing null to
                // shown.
                return users.findViewById(R.id.users_recycler_view) != null
                        && shown(users.findViewById(R.id.users_recycler_view)).contains(row);
            }
        });
    }
}
