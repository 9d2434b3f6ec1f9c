/*
 * Covers shop registration, login, login from a saved session and PIN reset against the test
 * server, asserting field errors, dialog messages and what the landing screen shows. registerShop
 * or owner() supply a registered shop, and startLogin opens the login screen afresh. The server's
 * resetPins map exposes the PIN it generated, so a reset can be followed by a real login.
 */
package com.ixvobex.shopmanagerpro;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Register a shop, log in, forgot PIN.
 */
public class SignInJobsTest extends AppTestCase {

    @Test
    public void registeredOwnerLogsInAndSeesShopInDrawer() throws Exception {
        LandingActivity landing = owner();
        // The drawer header shows the owner's name, shop name and phone, and the drawer is
        // unlocked for a logged-in user.
        View header = ((NavigationView) landing.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Rahim", text(header, R.id.header_username));
        assertEquals("Rahim Store", text(header, R.id.tShopName));
        assertEquals(OWNER_PHONE, text(header, R.id.header_email));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, landing.drawerLayout.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void bengaliDigitsStillDateTheShopAndTodaysSales() throws Exception {
        Locale locale = Locale.getDefault();
        // Switching the default locale to Bengali (Bangladesh) makes number formatting use Bengali
        // digits, yet the sale must still be dated today and appear in the list. The finally block
        // restores the previous locale so later tests are unaffected.
        Locale.setDefault(Locale.forLanguageTag("bn-BD"));
        try {
            LandingActivity landing = purchase(owner(), "Phone", "Nokia", "1100", 5, 100);
            landing = save(sell(landing, "Phone", "Nokia", "1100", 2, 150, "Karim", "300"));
            waitForList(landing, R.id.recyclerView, "Nokia Phone|2|");
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void savedTokenLogsInAgainOnStart() throws Exception {
        // owner() leaves a token saved, so starting the login screen again goes straight to the
        // landing screen.
        owner();
        next(startLogin(), LandingActivity.class);
    }

    @Test
    public void loginRefusesEmptyFieldsWrongPinAndUnknownPhone() throws Exception {
        registerShop("Rahim Store", "Rahim", OWNER_PHONE, OWNER_PIN);
        LoginActivity login = startLogin();
        type(login, R.id.email, OWNER_PHONE);
        click(login, R.id.loginButton);
        // With only the phone typed, the empty password is reported on its own field.
        assertEquals("Password cannot be empty", error(login, R.id.password));

        type(login, R.id.password, "654321");
        click(login, R.id.loginButton);
        waitForDialogMessage("Sorry, Pin Wrong!!!");

        type(login, R.id.email, "01799999999");
        click(login, R.id.loginButton);
        waitForDialogMessage("Sorry, The Mobile Number dont have an account yet!!!");
        // None of the refused logins may leave a token saved.
        assertNull(TokenManager.INSTANCE.getToken());
    }

    @Test
    public void forgotPinResetsThePinThatThenLogsIn() throws Exception {
        registerShop("Rahim Store", "Rahim", OWNER_PHONE, OWNER_PIN);
        LoginActivity login = startLogin();
        type(login, R.id.email, "0171100");
        click(login.tforgotpin);
        // A phone number that is too short is rejected on the field before any reset.
        assertEquals("Please provide a valid phone number", error(login, R.id.email));

        type(login, R.id.email, "01799999999");
        click(login.tforgotpin);
        waitForDialogMessage("Sorry, this phone number not registered yet!");

        type(login, R.id.email, OWNER_PHONE);
        click(login.tforgotpin);
        waitForDialogMessage("Pin Reset Successfully");
        // The server keeps the generated PIN per phone; it must differ from the old one and then
        // log in.
        String pin = server.resetPins.get(OWNER_PHONE);
        assertTrue(!pin.equals(OWNER_PIN));
        login(OWNER_PHONE, pin);
    }

    @Test
    public void shopFormChecksPinsAndTakenPhone() throws Exception {
        registerShop("Rahim Store", "Rahim", OWNER_PHONE, OWNER_PIN);
        LoginActivity login = startLogin();
        click(login, R.id.create_shop);
        // The dialog showing now is recorded, so the later assertSame proves that the two PIN
        // errors opened no new dialog.
        Dialog shopCreated = ShadowDialog.getLatestDialog();
        CreateShopActivity create = next(login, CreateShopActivity.class);
        type(create, R.id.txtshopname, "Karim Store");
        type(create, R.id.txtshopwonername, "Karim");
        type(create, R.id.txtuserphone, OWNER_PHONE);
        type(create, R.id.txtshopaddress, "3 Lake Road");
        type(create, R.id.txtpin, "123456");
        type(create, R.id.txtconfirmpin, "123457");
        click(create, R.id.btnCreateShop);
        assertEquals("Pin do not match", error(create, R.id.txtconfirmpin));
        // Four matching digits pass the match check but fail the six-digit length rule.
        type(create, R.id.txtpin, "1234");
        type(create, R.id.txtconfirmpin, "1234");
        click(create, R.id.btnCreateShop);
        assertEquals("Pin should be 6 digit long", error(create, R.id.txtconfirmpin));
        assertSame(shopCreated, ShadowDialog.getLatestDialog());

        type(create, R.id.txtpin, "123456");
        type(create, R.id.txtconfirmpin, "123456");
        click(create, R.id.btnCreateShop);
        waitForDialogMessage("Sorry, The number is already in use");
        // The refused registration leaves the first shop intact, since logging in still shows its
        // shop name.
        View header = ((NavigationView) login(OWNER_PHONE, OWNER_PIN).findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Rahim Store", text(header, R.id.tShopName));
    }
}
