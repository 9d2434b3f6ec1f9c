/*
 * Shows the user-making layout and does nothing more; it has no logic or state of its own.
 */
package com.ixvobex.shopmanagerpro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class UserMakingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_making);
    }
}
