/*
 * Sign-in screen that logs a user in by phone and pin, resets a forgotten pin, and opens shop
 * creation. onCreate wires up the views and click handlers, and onStart builds the API services
 * and the token store before any request is sent, then either clears the form or logs in again
 * with the phone and pin saved from the last successful login. login and forgot share one progress
 * dialog: each shows it, enqueues a Retrofit call, writes the outcome into the dialog and
 * dismisses it after a delay, while a successful unlocked login stores the user details and moves
 * to LandingActivity.
 */
package com.ixvobex.shopmanagerpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvobex.shopmanagerpro.entities.FooResponse;
import com.ixvobex.shopmanagerpro.entities.MakeASaleResponse;
import com.ixvobex.shopmanagerpro.entities.PageResponse;
import com.ixvobex.shopmanagerpro.entities.TokenResponse;
import com.ixvobex.shopmanagerpro.network.ApiCustomError;
import com.ixvobex.shopmanagerpro.network.ApiService;
import com.ixvobex.shopmanagerpro.network.ErrorUtils;
import com.ixvobex.shopmanagerpro.network.RetrofitBuilder;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";

    private EditText email, password;

    private Button loginButton, createShopButton;

    private View contentView;

    /**
     * One progress dialog shared by login, forgot and the network check; each new request replaces
     * it, and a delayed dismiss acts on whichever dialog the field holds at that moment.
     */
    private ProgressDialog pd;
    ScrollView container;
    private CheckBox cb_remember;
    /**
     * Created in initializeRESTAPI during onStart, so it is null until then.
     */
    TokenManager tokenManager;
    ApiService service;
    /**
     * All are built in initializeRESTAPI; the ones made with createServiceWithAuth are given the
     * tokenManager.
     */
    ApiService postService, pageService, pagePatroService, postDataService, salePageService,fooService;
    Call<FooResponse> fooCall;
    Call<PageResponse> pageCall;
    Call<PageResponse> pagePatroCall;
    Call<TokenResponse> call;
    Call<MakeASaleResponse> postDataCall;

    AwesomeValidation validator;

    Bitmap bitmap;
    File imageFile;

    /**
     * Bound to the same view as email, so the forgot-pin check reads the phone typed into the
     * login field.
     */
    @BindView(R.id.email)
    EditText tphone;
    @BindView(R.id.tforgotpin)
    TextView tforgotpin;
    @BindView(R.id.tregister)
    TextView tregister;


    /**
     * Needs exactly 11 characters: an entry of 10 or 12 characters sets an error on the field and
     * sends nothing.
     */
    @OnClick(R.id.tforgotpin)
    public void forgot()
    {
        if (tphone.getText().toString().length() != 11) {
            tphone.setError("Please provide a valid phone number");
            tphone.requestFocus();
            return;
        } else {
            pd = ProgressDialog.show(LoginActivity.this, null, "Resetting Pin...");
            pd.setCanceledOnTouchOutside(false);
            System.out.println("xxxx  api call ");
            // service is created in onStart, so this relies on the click arriving after the
            // activity has started.
            service.forgotpass(tphone.getText().toString()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Log.w(TAG, " onResponse: " + response);
                    if (response.isSuccessful()) {
                        Log.w(TAG, " onResponse: " + response.body());
                        pd.setMessage("Pin Reset Successfully");
                        // The success message stays visible for 5 seconds before the dialog
                        // closes.
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        pd.dismiss();
                                    }
                                },
                                5000);

                    } else {
                        Log.d("Login_call", String.valueOf(response.code()));
                        ApiCustomError error = ErrorUtils.parseError(new RetrofitBuilder(), response);
                        Log.d("Login_call_error", error.toString()+" "+error.getStatus());
                        System.out.println("xxxx fail " + response.errorBody());
                        // Statuses are matched with contains, so any status text that includes
                        // pin_is_set or user_not_found picks that message; other statuses keep the
                        // earlier dialog text.
                        if (error.getStatus() != null) {
                            if (error.getStatus().contains("pin_is_set")) {
                                pd.setMessage("Pin set successfully, you will get an sms soon");
                            } else if (error.getStatus().contains("user_not_found")) {
                                pd.setMessage("Sorry, this phone number not registered yet!");

                            }

                        }
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        pd.dismiss();
                                    }
                                },
                                5000);

                    }
                }

                // Network or parsing failures go to ErrorUtils together with the dialog.
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.w(TAG, "onFailure: " + t.getMessage());
                    ErrorUtils.failureErrorHandle(pd, t);
                }
            });
        }
    }




    @OnClick(R.id.tregister)
    public void registerNewShop()
    {
        callCreateShop();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // initialize must run before setClickListeners, which uses the buttons it finds;
        // ButterKnife then fills the annotated fields used on the next lines.
        initialize();
        setClickListeners();
        ButterKnife.bind(LoginActivity.this);
        tforgotpin.setPaintFlags(tforgotpin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tregister.setPaintFlags(tforgotpin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);





    }


    /**
     * Runs on every return to this screen, so the services are rebuilt and a stored token starts a
     * fresh login each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initializeRESTAPI();


        // A null or empty token means there was no earlier login, so the form is cleared and focus
        // goes to the phone field.
        if (tokenManager.getToken() == null || tokenManager.getToken().isEmpty()) {
            email.setText("");
            password.setText("");
            email.requestFocus();
        } else {
            System.out.println("wwwwwwwww from login view tokenManager.getToken()");
            // auto-login with the stored phone and pin
            login(tokenManager.getUserDetails().user_phone, tokenManager.getUserDetails().pin, 3);

        }
    }


    /**
     * Checks every 10 seconds while the network is up; on the first check that finds no network it
     * dismisses any progress dialog, shows the alert and stops rescheduling.
     */
    public void runEveryTenSecondsToCheckNetwork(final Activity act) {
        // Create the Handler object (on the main thread by default)
        final Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isNetworkAvailable()) {
                    if (pd != null) pd.dismiss();
                    showAlertNetworkNotAvailable(act);
                } else
                    handler.postDelayed(this, 10000);
            }
        }, 10000);

    }


    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as offline here.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows a titled dialog with a single OK entry.
     */
    public void showAlertNetworkNotAvailable(final Activity act) {
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(act);
        //createing string array of items

        String[] items = new String[1];
        items[0] = "OK";
        alertBuilder.setTitle("You dont have internet connection!");

        // The item listener does nothing, so the dialog only informs.
        alertBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
    }


    public void initialize() {

        container = findViewById(R.id.container);
        loginButton = findViewById(R.id.loginButton);
        createShopButton = findViewById(R.id.create_shop);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);

        // Starts with empty fields; onStart clears them again when no token is stored.
        email.setText("");
        password.setText("");


    }

    void underLineTextView(TextView v) {
        v.setPaintFlags(v.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }



    public void setClickListeners() {

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callLoginService();
            }
        });

        createShopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCreateShop();
            }
        });

    }

    /**
     * With CLEAR_TOP, a CreateShopActivity already in the task is brought forward and the
     * activities above it are closed.
     */
    public void callCreateShop() {
        Intent intent = new Intent(LoginActivity.this, CreateShopActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void callLoginService() {
        System.out.println("Login service call");
        // Fields are checked after trimming, so input of only spaces is rejected, but the
        // untrimmed text is what gets sent.
        if (email.getText().toString().trim().equalsIgnoreCase("")) {
            email.setError("Username cannot be empty.");
        } else if (password.getText().toString().trim().equalsIgnoreCase("")) {
            password.setError("Password cannot be empty");
        } else {
            login(email.getText().toString(), password.getText().toString(), 3);
        }

    }

    public void initializeRESTAPI() {
        service = RetrofitBuilder.createService(ApiService.class);
        validator = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        // The private preferences file "prefs" backs the token store, so the token and user
        // details persist across launches.
        tokenManager = TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));
        postService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        pagePatroService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        postDataService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        salePageService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        fooService = RetrofitBuilder.createService(ApiService.class);
    }

    /**
     * Returns false at once because the request runs asynchronously; the outcome is handled only
     * in the callbacks.
     */
    public boolean login(String username, final String pass, final int userRole) {
        pd = ProgressDialog.show(this, null, "Loging you in...");
        pd.setCanceledOnTouchOutside(false);
        // Disabled to block repeat submits until the call ends; onResponse and onFailure both
        // enable it again.
        loginButton.setEnabled(false);
        System.out.println("xxxx api call ");
        call = service.login(username, pass);
        call.enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                Log.w(TAG, "onResponse: " + response);
                loginButton.setEnabled(true);
                if (response.isSuccessful()) {
                    Log.w(TAG, "onResponse: " + String.valueOf(response.body()));
                    System.out.println("xxxx success " + call.toString() + String.valueOf(response.body()));
                    // The token is saved before the lock check, so it is stored whether or not the
                    // account is locked.
                    tokenManager.saveToken(response.body().getSuccess().getToken().toString());
                    System.out.println("xxxx token saved");

                    // A lock flag of 0 lets the user continue; the pin is saved with the user
                    // details so that onStart can log in again later.
                    if (response.body().getUser_is_locked() == 0) {
                        tokenManager.saveUserDetails(response.body(), pass);
                        moveToNextActivity();
                    } else {
                        pd.setMessage("Sorry, Your are locked by the shop Woner");
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        pd.dismiss();
                                    }
                                },
                                5000);
                    }


                } else {

                    Log.d("Login_call", String.valueOf(response.code()));
                    ApiCustomError error = ErrorUtils.parseError(new RetrofitBuilder(), response);
                    Log.d("Login_call_error", error.toString()+" "+error.getStatus());
                    // Known statuses get a specific message and a field error, a missing status is
                    // reported as the server being down, and any other status keeps the loading
                    // text.
                    if (error.getStatus() != null && error.getStatus().equals("wrong_pin")) {
                        pd.setMessage("Sorry, Pin Wrong!!!");
                        password.setError("Wrong Pin");
                        password.requestFocus();
                    }
                    else if (error.getStatus() != null && error.getStatus().equals("user_not_found")) {
                        pd.setMessage("Sorry, The Mobile Number dont have an account yet!!!");
                        email.setError("User doesn't exists!");
                        email.requestFocus();
                    }
                    else if (error.getStatus() == null)
                        pd.setMessage("Sorry, Server down");
                    // Failure messages stay up for 7 seconds, longer than the 5 used elsewhere.
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    pd.dismiss();
                                }
                            },
                            7000);
                    System.out.println("xxxx fail " + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                Log.w(TAG, "onFailure: " + t.getMessage());
                loginButton.setEnabled(true);
                ErrorUtils.failureErrorHandle(pd, t);

            }
        });
        return false;
    }


    /**
     * NEW_TASK with SINGLE_TOP starts LandingActivity, reusing it if it is already on top; the
     * progress dialog is closed afterwards if one exists.
     */
    public void moveToNextActivity() {
            Intent intent = new Intent(LoginActivity.this, LandingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            if (pd != null) {
                pd.dismiss();
            }

    }


}
