/*
 * Lets a signed-in user register a shop owner (role 2) or a salesman (role 3) in their own shop.
 * The two button handlers both call createUserWithRole. That method validates the form, shows a
 * progress dialog and sends createUser asynchronously. On success the dialog closes and the screen
 * finishes; on an error response a matching message shows for 3 seconds and the form stays open;
 * on a transport failure a message shows for 5 seconds and then the screen finishes. onCreate must
 * set the layout, build the drawer, bind views and create the services before any button tap.
 */
package com.ixvobex.shopmanagerpro;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvobex.shopmanagerpro.entities.AccessToken;
import com.ixvobex.shopmanagerpro.entities.CreateShopResponse;
import com.ixvobex.shopmanagerpro.entities.FooResponse;
import com.ixvobex.shopmanagerpro.entities.PageResponse;
import com.ixvobex.shopmanagerpro.entities.ProductPostResponse;
import com.ixvobex.shopmanagerpro.network.ApiCustomError;
import com.ixvobex.shopmanagerpro.network.ApiService;
import com.ixvobex.shopmanagerpro.network.ErrorUtils;
import com.ixvobex.shopmanagerpro.network.RetrofitBuilder;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import retrofit2.Call;
import retrofit2.Response;

public class CreateSalesmanShopWonerActivity extends BaseActivity {
    TokenManager tokenManager;
    /**
     * Each service is built by RetrofitBuilder; all except service use createServiceWithAuth with
     * the shared TokenManager.
     */
    ApiService service, postService, pageService, createShopService,pagePatroService , postDataService, salePageService,createUserService  , fooService ;
    Call<AccessToken> call;
    Call<PageResponse> pageCall, pagePatroCall;
    Call<ProductPostResponse> postDataCall;
    Call<CreateShopResponse> createShopCall;
    Call<String> createUserCall;
    Call<FooResponse> fooCall ;

    AwesomeValidation validator;
    private ProgressDialog pd;

    @BindView(R.id.txtname)
    EditText tname ;
    @BindView(R.id.txtuserphone)
    EditText tphone ;
    @BindView(R.id.txtpin)
    EditText tpin ;
    @BindView(R.id.txtconfirmpin)
    EditText tconf ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_salesman_shop_woner);
        // The drawer setup and ButterKnife.bind both need the layout that setContentView just
        // inflated.
        super.onCreateDrawer(this);
        ButterKnife.bind(this);
        initializeServicesForRestAPI();
    }

    public void initializeServicesForRestAPI(){
        service = RetrofitBuilder.createService(ApiService.class);
        validator = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        tokenManager = TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));
        postService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);

        pagePatroService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        postDataService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        createShopService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        createUserService  = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
    }

    @OnClick(R.id.btnCreateShopWoner)
    public void createShopWoner()
    {
        createUserWithRole(2);
    }
    @OnClick(R.id.btnCreateSalesman)
    public void createSalesman()
    {
        createUserWithRole(3);
    }

    /**
     * Every check runs with no early return, so all failing fields show their errors together.
     * Name needs at least 3 characters and phone at least 7. The pin must equal the confirmation
     * and be exactly 6 characters. Both pin errors go on tconf, so the length message replaces the
     * mismatch one: pin "1234" with confirm "123" ends showing "Pin should be 6 digit long".
     */
    public boolean checkFormValidity()
    {
        boolean isValid = true ;
        if(tname.getText().toString().length()<3)
        {
            tname.setError("Please Provide name");
            isValid = false ;
        }

        if(tphone.getText().toString().length()<7)
        {
            tphone.setError("Please enter a valid mobile number");
            isValid = false ;
        }
        if(!tpin.getText().toString().equals(tconf.getText().toString()))
        {
            tconf.setError("Pin do not match");
            isValid = false ;
        }
        if(tpin.getText().length()!=6) {

            tconf.setError("Pin should be 6 digit long");
            isValid = false;
        }

        return isValid ;
    }


    /**
     * roleId 2 shows "Shop Woner" in the dialog and any other value shows "Salesman". The new user
     * is placed in the creator's own shop: shop_id is stored as a string and must parse as an int.
     * Arguments sent are name, pin, confirm pin, 0, phone, role and shop id.
     */
    public void createUserWithRole(int roleId)
    {
        if(!checkFormValidity()) return;
        pd = ProgressDialog.show(CreateSalesmanShopWonerActivity.this, null, "Creating "+ (roleId==2 ? "Shop Woner" : "Salesman") +"...");
        // Keeps the dialog up until the response arrives, so the form cannot be resubmitted
        // meanwhile.
        pd.setCanceledOnTouchOutside(false);

        int shopId = Integer.parseInt(tokenManager.getUserDetails().getShop_id());
        createUserCall = createUserService.createUser(tname.getText().toString(),tpin.getText().toString(),tconf.getText().toString(),0, tphone.getText().toString(), roleId,shopId);

        // enqueue returns at once; Retrofit on Android delivers both callbacks on the main thread,
        // so they can touch the dialog and finish the activity.
        createUserCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String responseBody = response.body();
                    System.out.println("wwww user created" + responseBody);
                    pd.setMessage("Success!!!");
                    pd.dismiss();
                    // Closing the screen returns to the one that opened it.
                    finish();

                } else {
                    Log.d("Login_call", "" + response.code());
                    // The error body is parsed into ApiCustomError. Status "User exists" and "Pin
                    // Mismatch" get specific messages, and a null status is shown as a server
                    // problem. Any other status keeps the "Creating..." text. The dialog is
                    // dismissed after 3000 ms and the form stays open for another try.
                    ApiCustomError apiCustomError = ErrorUtils.parseError(new RetrofitBuilder(), response);
                    Log.d("Login_call_error", apiCustomError.toString() + " "+ apiCustomError.getStatus());
                    if (apiCustomError.getStatus() != null && apiCustomError.getStatus().equals("User exists"))
                        pd.setMessage("Sorry, User Already have a shop");
                    else if(apiCustomError.getStatus() != null && apiCustomError.getStatus().equals("Pin Mismatch"))
                        pd.setMessage("Pin do not match!!!, try again");
                    else if (apiCustomError.getStatus() == null)
                        pd.setMessage("Sorry, Server down");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                        }
                    }, 3000);
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // failureErrorHandle receives the dialog. The message set just after scheduling is
                // what shows during the 5000 ms wait, after which the dialog closes and the screen
                // finishes.
                ErrorUtils.failureErrorHandle(pd, t);
                System.out.println("wwww xxxxx error "+t.getMessage());
                new Handler().postDelayed(new Runnable(){

                    @Override
                    public void run() {
                        pd.dismiss();
                        finish();
                    }
                }, 5000);
                pd.setMessage("Server Busy, try again later");
            }
        });

    }



}
