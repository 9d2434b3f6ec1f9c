/*
 * Lets a user register a new shop and its owner. The form is checked locally, then two
 * authenticated Retrofit calls run in a chain: the first creates the shop, and the second uses the
 * shop id from that response to create the owner user tied to it. One ProgressDialog field is
 * shown when the button is pressed and shared by both callbacks, which update its message and
 * dismiss it, at once on full success or after a delay on an error response.
 * initializeServicesForRestAPI must run in onCreate before any click, since createShop and
 * createUserShopNumber use the services it builds.
 */
package com.ixvobex.shopmanagerpro;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvobex.shopmanagerpro.entities.AccessToken;
import com.ixvobex.shopmanagerpro.entities.CreateShopResponse;
import com.ixvobex.shopmanagerpro.entities.FooResponse;
import com.ixvobex.shopmanagerpro.entities.PageResponse;
import com.ixvobex.shopmanagerpro.entities.Product;
import com.ixvobex.shopmanagerpro.entities.ProductPostResponse;
import com.ixvobex.shopmanagerpro.network.ApiCustomError;
import com.ixvobex.shopmanagerpro.network.ApiService;
import com.ixvobex.shopmanagerpro.network.ErrorUtils;
import com.ixvobex.shopmanagerpro.network.RetrofitBuilder;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateShopActivity extends AppCompatActivity {
    @BindView(R.id.txtshopname)
    EditText tshopname;
    @BindView(R.id.txtshopwonername)
    EditText tshopwonername;
    @BindView(R.id.txtuserphone)
    EditText tphone;
    @BindView(R.id.txtshopaddress)
    EditText taddress;
    @BindView(R.id.txtpin)
    EditText tpin;
    @BindView(R.id.txtconfirmpin)
    EditText tpinconfirm;
    /**
     * Created in shopCreate and then read by both network callbacks and by the delayed dismiss
     * runnables, so it must be set before createShop runs.
     */
    private ProgressDialog pd;
    ApiService service;
    ApiService postService;
    ApiService pagePatroService;
    ApiService salePageService;
    ApiService postDataService;
    ApiService pageService;
    ApiService createShopService;
    ApiService createUserService;
    AwesomeValidation validator;
    retrofit2.Call<AccessToken>call;


    Call<FooResponse> fooCall;
    Call<List<Product>> salesPageCall;
    retrofit2.Call<ProductPostResponse> postDataCall;
    retrofit2.Call<PageResponse> pageCall;
    retrofit2.Call<PageResponse> pagePatroCall;
    retrofit2.Call<CreateShopResponse> createShopCall;
    retrofit2.Call<String> createUserCall;
    TokenManager tokenManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_shop);
        Toolbar toolbar =  findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        TextView toolbarTitle =  toolbar.findViewById(R.id.toolbarTextView);
        toolbarTitle.setText("Create Shop");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // ButterKnife.bind fills the @BindView fields and wires the button click; it comes after
        // setContentView because the views are looked up in the inflated layout.
        ButterKnife.bind(this);
        initializeServicesForRestAPI();
    }

    @OnClick(R.id.btnCreateShop)
    public void shopCreate(){
        // Nothing is sent unless every local check passes, and the dialog is created only then.
        if(checkFormValidity()){
            pd = ProgressDialog.show(this, null ,"Creating Shop...");
            // Touching outside does not close the dialog, so it stays up until a callback
            // dismisses it.
            pd.setCanceledOnTouchOutside(false);
            Toast.makeText(getApplicationContext(), "Shop creaion start", Toast.LENGTH_LONG).show();
            // crete shop and cretae shop user
            createShop();


        }
    }
    public void createShop(){
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        // A zero-padded year-month-day in ASCII digits whatever the device language, e.g. the fifth
        // of March gives "<year>-03-05".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = df.format(currentTime);

        // The shop is sent with its name, address, today's date, the owner's phone and the fixed
        // status "active"; the same phone field is sent again as the user's phone in
        // createUserShopNumber.
        createShopCall  = createShopService.createShop(
                tshopname.getText().toString(),
                taddress.getText().toString(),
                formattedDate,
                tphone.getText().toString(),
                "active"
        );
        createShopCall.enqueue(new Callback<CreateShopResponse>() {
            @Override
            public void onResponse(Call<CreateShopResponse> call, Response<CreateShopResponse> response) {
                if (response.isSuccessful()) {
                    System.out.println("wwww shop name and id "+response.body().getData().getName()+" "+response.body().getData().getId());
                    pd.setMessage("Shop Created..Now Creating User");
                    // Only a successful shop response leads on to the user call, with the id taken
                    // from the response body's data; the dialog stays open across both calls.
                    createUserShopNumber(response.body().getData().getId());
                } else  {
                    // error response
                    Log.d("Login_call",""+response.code());

                    // The error body is parsed into an ApiCustomError; only a status containing
                    // "duplicate_user" changes the message, otherwise the dialog keeps "Creating
                    // Shop..." until it closes.
                    ApiCustomError err  = ErrorUtils.parseError(new RetrofitBuilder(),response);
                    Log.d("Login_call_error",err.toString()+" "+err.getStatus());
                    if(err.getStatus()!= null && err.getStatus().contains("duplicate_user"))
                        pd.setMessage("Sorry, The number is already in use");
                    // The Handler uses the looper of the thread running this callback, and the
                    // dialog is dismissed 5000 ms later so the message can be read.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                        }
                    }, 5000);

                }
            }



            @Override
            public void onFailure(Call<CreateShopResponse> call, Throwable t) {
                // Reached when no HTTP response arrives; the dialog is handed to
                // ErrorUtils.failureErrorHandle along with the throwable.
                ErrorUtils.failureErrorHandle(pd,t);
                System.out.println("wwww xxxxx error "+t.getMessage());
            }
        });
    }

    public void createUserShopNumber( int shopId){


        // The owner is created from the owner name, the pin and its confirmation, the phone and
        // the shop id from the first call; the two literal numbers are sent as they stand.
        createUserCall  = createUserService.createUser(
                tshopwonername.getText().toString(),
                tpin.getText().toString(),
                tpinconfirm.getText().toString(),
                0,
                tphone.getText().toString(),
                2,
                shopId
                );
        createUserCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    System.out.println("wwww user created" + response.body());
                    pd.setMessage("Success!!!");
                    pd.dismiss();
                    // finish closes this screen only after both the shop and the user were
                    // created.
                    finish();
                } else  {
                    // error response
                    Log.d("Login_call",""+response.code());

                    ApiCustomError err  = ErrorUtils.parseError(new RetrofitBuilder(),response);
                    Log.d("Login_call_error",err.toString()+" "+err.getStatus());
                    // Statuses are matched exactly here, not by contains. A non-null status
                    // matching neither text leaves the earlier "Shop Created..Now Creating User"
                    // message, and a null status shows "Sorry, Server down". The shop made by the
                    // first call stays created whatever happens here.
                    if(err.getStatus()!= null && err.getStatus().equals("User exists"))
                        pd.setMessage("Sorry, User Already have a shop");
                    else if(err.getStatus()!= null && err.getStatus().equals("Pin Mismatch"))
                        pd.setMessage("Pin do not match!!!, try again");
                    else if(err.getStatus()== null)
                        pd.setMessage("Sorry, Server down");
                    // Same delayed dismissal as for the shop call, but after 6000 ms.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                        }
                    }, 6000);

                }
            }



            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ErrorUtils.failureErrorHandle(pd,t);
            }
        });
    }


    public void  initializeServicesForRestAPI(){
// retrofit build services start

        service = RetrofitBuilder.
                createService(ApiService.class);
        validator = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        // The token manager reads from the private "prefs" SharedPreferences and is passed to each
        // createServiceWithAuth call below.
        tokenManager =  TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));
        postService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        pagePatroService =  RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        postDataService  = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        createShopService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        createUserService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
//retrofit build services end
    }
    /**
     * Every check runs without returning early, so each failing field shows its own error at once;
     * lengths count characters as typed, spaces included. Both pin errors go to the confirm field,
     * and the later setError replaces the earlier one, so pins "1234" and "12345" show only "Pin
     * should be 6 digit long".
     */
    public boolean checkFormValidity(){
        boolean check = true;
        if(tshopname.getText().toString().length()<3){
            tshopname.setError("Please Provide shop name");
            check = false;
        }
        if(tshopwonername.getText().toString().length()<3){
            tshopwonername.setError("Please provide a shopwoner name");
            check = false;
        }
        if(tphone.getText().toString().length()<7){
            tphone.setError("Please enter a valid mobile number");
            check = false;
        }
        if(taddress.getText().toString().length()<5){
            taddress.setError("Please enter address in detail");
            check = false;
        }
        if(!tpin.getText().toString().equals(tpinconfirm.getText().toString())){
            tpinconfirm.setError("Pin do not match");
            check = false;
        }
        if(tpin.getText().length()!=6){
            tpinconfirm.setError("Pin should be 6 digit long");
            check = false;
        }
        return check;
    }

}
