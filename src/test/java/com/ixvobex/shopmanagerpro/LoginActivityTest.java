/*
 * Checks that the launcher intent resolves to LoginActivity, and that pressing login with nothing
 * typed sets an error on the phone field instead of signing in.
 */
package com.ixvobex.shopmanagerpro;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void launcherShowsLoginFormAndRefusesEmptyPhone() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher entry must point at the login screen.
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        LoginActivity login = open(LoginActivity.class, launcher);
        assertNotNull(login.findViewById(R.id.email));
        assertNotNull(login.findViewById(R.id.password));
        // The phone is typed into the email-id field, which is where the empty-input error lands.
        click(login, R.id.loginButton);
        assertEquals("Username cannot be empty.", error(login, R.id.email));
    }
}
