/*
 * Lets the user choose which products of a pending sale to bill, enter customer and payment
 * details, and post the sale. prepareAdapterView reads the SaleProduct list from the launching
 * intent, shows every item checked, totals their prices and installs watchers that keep due equal
 * to total minus paid. Toggling a checkbox flips the matching item's selected flag and recomputes
 * the total. Next validates the form, builds authenticated services, sends only the selected items
 * and, on success, opens the invoice screen. Back returns the list, with its flags, to the sale
 * screen.
 */
package com.ixvobex.shopmanagerpro;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvobex.shopmanagerpro.entities.AccessToken;
import com.ixvobex.shopmanagerpro.entities.DataSellItem;
import com.ixvobex.shopmanagerpro.entities.FooResponse;
import com.ixvobex.shopmanagerpro.entities.PageResponse;
import com.ixvobex.shopmanagerpro.entities.ProductPostResponse;
import com.ixvobex.shopmanagerpro.entities.SaleProduct;
import com.ixvobex.shopmanagerpro.entities.SaleResponse;
import com.ixvobex.shopmanagerpro.network.ApiCustomError;
import com.ixvobex.shopmanagerpro.network.ApiService;
import com.ixvobex.shopmanagerpro.network.ErrorUtils;
import com.ixvobex.shopmanagerpro.network.RetrofitBuilder;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifySaleActivity extends BaseActivity {
    private static final String TAG = "RegisterActivity";
    @BindView(R.id.customername)
    EditText customername;
    @BindView(R.id.customerphone)
    EditText customerphone;
    @BindView(R.id.total_amount)
    EditText totalamount;
    @BindView(R.id.paid_amount)
    EditText paidamount;
    @BindView(R.id.due_amount)
    EditText dueamount;
    @BindView(R.id.buttonNext)
    Button buttonnext;


    private RecyclerView mRecyclerView;
    private SellItemListViewAdaptor mAdapter;
    /**
     * Row data shown by the adapter, with one entry per item of list at the same index.
     */
    private List<DataSellItem> mDataList = new ArrayList<DataSellItem>() ;
    /**
     * Items received from the sale screen. Each item's selected flag decides both the total and
     * what gets posted.
     */
    List<SaleProduct> list;
    /**
     * Selected items copied by generateFinalList just before posting, then handed to the invoice
     * screen on success.
     */
    List<SaleProduct> finalList;
    /**
     * Count of checked rows. It starts at list.size() because every item begins selected, and Next
     * refuses to continue while it is zero.
     */
    int nt_checked_count;





    /**
     * Of these, only saleListOfProductsService sends a request in this class. All of them are
     * rebuilt on each Next tap that passes validation.
     */
    ApiService service,pageService,pagePatroService,postService,postDataService,saleListOfProductsService;
    AwesomeValidation validator;
    TokenManager tokenManager;
    private ProgressDialog pd;


    Call<PageResponse> pageCall;
    Call<AccessToken> call;
    Call<FooResponse> fooCall;
    Call<PageResponse> pagePatroCall;
    Call<ProductPostResponse> postDataCall;
    Call<SaleResponse> sellListOfProductsCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_sale);
        super.onCreateDrawer(this);
        ButterKnife.bind(this);

        // The launching intent must carry a BUNDLE extra that holds ARRAYLIST, because this setup
        // reads it before anything else is shown.
        prepareAdapterView();


    }
    public void prepareAdapterView(){
        mRecyclerView = this.findViewById(R.id.recycler_view);
        mAdapter = new SellItemListViewAdaptor(mDataList);
        // Both flags are set before the adapter is attached, so the first layout already shows
        // checked checkboxes.
        mAdapter.isCheckboxVisible= true;
        mAdapter.isCheckBoxCheket= true;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // The list comes in under the same BUNDLE/ARRAYLIST keys that onKeyDown uses to send it
        // back.
        Bundle args = getIntent().getBundleExtra("BUNDLE");
        list = (ArrayList<SaleProduct>) args.getSerializable("ARRAYLIST");
        for (int i = 0; i< list.size();i++){
            System.out.println(" wwww " + list.get(i).toString());
            // The row id is the item's index as text, and myCheckboxHandler parses it back to find
            // the item. The label joins name, brand and model with spaces.
            mDataList.add(new DataSellItem(Integer.toString(i),list.get(i).getName()+" "+ list.get(i).getBrand()+
                    " " + list.get(i).getModel(),
                    Integer.toString(list.get(i).getTotal_qty()) ,
                    Integer.toString(list.get(i).getTotal_price()),
                    Integer.toString(list.get(i).getUnit_sell_price()))) ;
            // Every item starts selected, which matches the checked boxes and the starting count.
            list.get(i).setSelected(true);
        }
        // The total is written before the watchers exist, so this first write does not recompute
        // due. Later totals written from myCheckboxHandler do.
        setTotalAmount();
        checkSubtraction();
        nt_checked_count = list.size();
        mAdapter.enableCheckboxes(true);


    }

    @Override
    protected void onStart() {
        super.onStart();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){

            Intent intent = new Intent(VerifySaleActivity.this, SaleActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle args = new Bundle();
            // Sends back the whole list under the keys it arrived with, deselected items included,
            // each with its current selected flag.
            args.putSerializable("ARRAYLIST",(Serializable)list);
            intent.putExtra("BUNDLE",args);
            intent.putExtra("fromv",true);

            startActivity(intent);
        }

        // The key still goes to the default handler after the intent is started.
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Relies on the row layout: the checkbox is the fifth child and the id text the sixth child of
     * the clicked view's parent. An id of "2" toggles list.get(2), and the count moves by one on
     * each click.
     */
    public void myCheckboxHandler(View v){
        LinearLayout innerFrame = (LinearLayout) v.getParent();
        CheckBox checkbx = (CheckBox) innerFrame.getChildAt(4);
        TextView txt_id = (TextView) innerFrame.getChildAt(5);

        String tt_id = txt_id.getText().toString();
        System.out.println("wwww id is: " + tt_id);
        if(checkbx.isChecked()){
            list.get(Integer.parseInt(tt_id)).setSelected(true);
            nt_checked_count++;
        }
        else{
            list.get(Integer.parseInt(tt_id)).setSelected(false);
            nt_checked_count--;
        }
        // Rewriting the total fires its watcher, so due is recomputed as well. For example, prices
        // 300 and 200 with the 200 row unchecked give a total of 300, and a paid amount of 100
        // then makes due 200.
        setTotalAmount();
    }
    /**
     * Sums getTotal_price over the selected items only; with none selected the total is 0.
     */
    public void setTotalAmount(){
        int totamount = 0;
        for(int i = 0; i<list.size();i++){
            if(list.get(i).isSelected()){
                totamount = totamount + list.get(i).getTotal_price();
            }
        }
        totalamount.setText(""+totamount);

    }

    /**
     * Checks run in order and stop at the first failure: at least one row checked, a non-empty
     * name, a phone of exactly 11 characters, and a paid amount that parses as an int, so an empty
     * field or "12a" is refused.
     */
    @OnClick(R.id.buttonNext)
    public void nextbuttonaction(){
        System.out.println("wwwwwwwww next button");
        if(nt_checked_count==0 ){
            System.out.println("wwwwwwwww alert dialog");
            new AlertDialog.Builder(this)
                    .setTitle("No Product is selected")
                    .setMessage("Please select at least one product")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();


            return;
        }
        if(customername.getText().toString().isEmpty()){
            customername.setError("Please provide a name");
            customername.requestFocus();
            return;
        }
        // Only the length is checked here; the characters themselves are not.
        if(customerphone.getText().toString().length() !=11){
            customerphone.setError("Please provide a valid phone No.");
            return;
        }


        try{
            // Parsed only to validate it; postDataToServer reads the field again.
            Integer.parseInt(paidamount.getText().toString());

        }
        catch (NumberFormatException e) {
            Toast toast = Toast.makeText(getApplicationContext(), "Please Enter Paid Amount",Toast.LENGTH_LONG );
            toast.setMargin(50,50);
            toast.show();
            return;
        }

        // Services are built here on each valid tap rather than in onCreate, so they exist before
        // postDataToServer uses them.
        initializeServicesForRestAPI();
        postDataToServer();

    }

    public void initializeServicesForRestAPI(){
        service = RetrofitBuilder.createService(ApiService.class);
        validator = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        SharedPreferences sharedPreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        tokenManager = TokenManager.getInstance(sharedPreferences);
        postService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        pagePatroService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        postDataService = RetrofitBuilder.createServiceWithAuth(ApiService.class,tokenManager);
        saleListOfProductsService = RetrofitBuilder.createServiceWithAuth(ApiService.class,tokenManager);

    }


    /**
     * Copies the selected items, in list order, into a new finalList and reports whether any were
     * copied. Flags [true, false, true] give two items and true.
     */
    public boolean generateFinalList(){
        finalList = new ArrayList<>();
        boolean hasSelected = false;
        for(int i = 0; i< list.size();i++){
            if(list.get(i).isSelected()){
                finalList.add(list.get(i));
                hasSelected =true;
            }
        }
        return hasSelected;

    }

    public void postDataToServer(){
        boolean isAtleastOneSelected = generateFinalList();
        if(!isAtleastOneSelected){
            // When nothing is selected, nothing is sent, and the button and dialog are left as
            // they are.
            return;

        }
        // Next stays hidden while the sale is on its way, so a second tap cannot post it again.
        buttonnext.setVisibility(View.GONE);
        // Tapping outside does not close this dialog; the response handlers close it.
        pd = ProgressDialog.show(this, null, "Processing");
        pd.setCanceledOnTouchOutside(false);

        // The three amounts are read back from their fields as ints, with total and due as the
        // code last wrote them. The last argument is a fixed action string.
        sellListOfProductsCall  = saleListOfProductsService.saleProducts(finalList,
                Integer.parseInt(paidamount.getText().toString()),
                Integer.parseInt(dueamount.getText().toString()),
                Integer.parseInt(totalamount.getText().toString()),
                customername.getText().toString(),
                customerphone.getText().toString(),
                "saleaction");

        sellListOfProductsCall.enqueue(new Callback<SaleResponse>() {
            @Override
            public void onResponse(Call<SaleResponse> call, retrofit2.Response<SaleResponse> response) {
                Log.w(TAG, "onResponse: " + response);
                if (response.isSuccessful()) {
                    Log.w(TAG, "onResponse: " +String.valueOf( response.body())+" "+call.toString());
                    pd.dismiss();

                    // Passes on the posted items and the customer and amount texts as shown, plus
                    // the invoice number and the id taken from the response body.
                    Intent intent = new Intent(VerifySaleActivity.this, InvoiceActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle args = new Bundle();
                    args.putSerializable("ARRAYLIST",(Serializable)finalList);
                    intent.putExtra("BUNDLE",args);
                    intent.putExtra("INVOICE",response.body().getData().getInvoice());
                    intent.putExtra("NAME",customername.getText().toString());
                    intent.putExtra("PHONE",customerphone.getText().toString());
                    intent.putExtra("TOTALAMOUNT",totalamount.getText().toString());
                    intent.putExtra("PAIDAMOUNT",paidamount.getText().toString());
                    intent.putExtra("DUEAMOUNT",dueamount.getText().toString());
                    intent.putExtra("INVOICEID",""+response.body().getData().getId());
                    startActivity(intent);

                } else {
                    Log.d("Login_call", "" + response.code());
                    ApiCustomError apiError = ErrorUtils.parseError(new RetrofitBuilder(), response);
                    Log.d("Login_call_error", apiError.toString() + " " + apiError.getStatus());
                    System.out.println("xxxx fail " + response.errorBody());

                    // The status is matched by substring, and a null status falls through to the
                    // generic message.
                    if (apiError.getStatus() != null && apiError.getStatus().contains("pin_is_set")) {
                        pd.setMessage("Pin set successfully, you will get an sms soon");
                    } else if (apiError.getStatus() != null && apiError.getStatus().contains("user_not_found")) {
                        pd.setMessage("Sorry, this phone number not registered yet!");
                    } else {
                        pd.setMessage("Error: " + apiError.toString());
                    }
                    // The message stays for 4.5 s; then the dialog closes and Next shows again.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            buttonnext.setVisibility(View.VISIBLE);
                        }
                    }, 4500);

                }
            }

            @Override
            public void onFailure(Call<SaleResponse> call, Throwable t) {
                Log.w(TAG, "onFailure: " + t.getMessage());
                System.out.println("xxxx data post fail " + t.getMessage());
                // On a network failure Next comes back at once, and ErrorUtils.failureErrorHandle
                // receives the open dialog and the error.
                buttonnext.setVisibility(View.VISIBLE);
                ErrorUtils.failureErrorHandle(pd, t);



            }
        });








    }
    private void handleErrors(ResponseBody response) {
    }
    /**
     * Both watchers recompute due = total − paid, floored at 0, with an empty field counting as 0.
     * For example, total 500 and paid 350 gives 150, while paid 600 gives 0. A paid amount too
     * large for an int leaves due as it is. Writing due fires neither watcher, because only paid
     * and total are watched.
     */
    public void checkSubtraction(){
        paidamount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //set due amount field here
                int sub1 = 0;
                int sub2 = 0;
                if (!totalamount.getText().toString().isEmpty()){
                    sub1 = Integer.parseInt(totalamount.getText().toString());

                }
                if(! paidamount.getText().toString().isEmpty()){
                    try {
                        sub2 = Integer.parseInt(paidamount.getText().toString());
                    } catch (NumberFormatException e) {
                        // Too large for an int: Next refuses it, and due keeps its value.
                        return;
                    }
                }
                int diff_sub =sub1 -sub2;
                if (diff_sub < 0){
                    diff_sub = 0;
                    // due amount should be zero
                }
                dueamount.setText(Integer.toString(diff_sub));
            }
        });
        // A second watcher is needed because checking or unchecking rows changes the total without
        // touching paid.
        totalamount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //set due amount field here
                int sub1 = 0;
                int sub2 = 0;
                if (!totalamount.getText().toString().isEmpty()){
                    sub1 = Integer.parseInt(totalamount.getText().toString());

                }
                if(! paidamount.getText().toString().isEmpty()){
                    try {
                        sub2 = Integer.parseInt(paidamount.getText().toString());
                    } catch (NumberFormatException e) {
                        // Too large for an int: Next refuses it, and due keeps its value.
                        return;
                    }
                }
                int diff_sub =sub1 -sub2;
                if (diff_sub < 0){
                    diff_sub = 0;
                    // due amount should be zero
                }
                dueamount.setText(Integer.toString(diff_sub));

            }
        });

    }
}
