/*
 * Shows a sale's invoice with its products and amounts, lets the user record an extra payment, and
 * texts a summary to the customer. onCreate fills the fields from Intent extras and turns the
 * serialized SaleProduct list into DataSellItem rows for the recycler. It then recomputes the
 * total from the selected products and creates the API services and TokenManager, which the SMS
 * and update paths need later. Typing in the payment field recalculates the due amount. The SMS
 * button sends the text built by prepareSms and, on success, calls buttonclick, which posts the
 * cumulative paid sum through updateInvoice and then returns to LandingActivity.
 */
package com.ixvobex.shopmanagerpro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvobex.shopmanagerpro.entities.DataSellItem;
import com.ixvobex.shopmanagerpro.entities.InvoiceResponse;
import com.ixvobex.shopmanagerpro.entities.SaleProduct;
import com.ixvobex.shopmanagerpro.network.ApiCustomError;
import com.ixvobex.shopmanagerpro.network.ApiService;
import com.ixvobex.shopmanagerpro.network.ErrorUtils;
import com.ixvobex.shopmanagerpro.network.RetrofitBuilder;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class InvoiceActivity extends BaseActivity {

    private static final String TAG = "InvoiceListActivity";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.txtInvNo)
    TextView txtInvoice;

    @BindView(R.id.customername)
    EditText customername;

    @BindView(R.id.customerphone)
    EditText customerphone;

    @BindView(R.id.total_amount)
    EditText totalamount;

    @BindView(R.id.paid_amount)
    EditText paidamount;

    @BindView(R.id.payment_amount)
    EditText payment_amount;

    @BindView(R.id.due_amount)
    EditText dueamount;

    @BindView(R.id.card_payment)
    public CardView card_payment;

    /**
     * service has no token and carries the SMS request. The others are built with the token in
     * initializeRestAPI, and invoiceService carries the invoice update.
     */
    ApiService service, invoiceService,singleinvoiceService, postService, pagePatroService, postDataService, salePageService;

    /**
     * Products taken from the BUNDLE extra's ARRAYLIST. Only entries marked selected count toward
     * the total in setTotalAmount.
     */
    List<SaleProduct> list;
    /**
     * Created in smsBtnCall and shared with both network callbacks, which change its message and
     * dismiss it.
     */
    private ProgressDialog pd;

    Call<InvoiceResponse> invoicelistcall;

    Call<String> singleInvoicecall;



    private SellItemListViewAdaptor mAdapter;

    /**
     * Rows shown in the recycler. The list is handed to the adapter in prepareAdapterView and
     * filled from list later in onCreate.
     */
    private List<DataSellItem> mDataList = new ArrayList<>();

    TokenManager tokenManager;

    /**
     * Raw INVOICEID extra. buttonclick parses it as a long, so it must hold only digits.
     */
    String str_invoice_id;

    AwesomeValidation validator;

    /**
     * Builds the message text: shop name, invoice number, one product per line, then total, paid
     * and due. Paid is the paid field plus the new payment, so 300 already paid and 200 typed
     * gives Paid TK. 500. Empty fields count as 0, and non-numeric text makes Integer.parseInt
     * throw. Total and due are copied as displayed. It reads tokenManager, so it must run after
     * initializeRestAPI.
     */
    public String prepareSms() {
        if (txtInvoice != null) {
            StringBuilder smsBuilder = new StringBuilder();
            smsBuilder.append(tokenManager.getUserDetails().getShop_name());
            smsBuilder.append(System.getProperty("line.separator"));
            smsBuilder.append("Invoice Number. " + txtInvoice.getText().toString());
            smsBuilder.append(System.getProperty("line.separator"));
            smsBuilder.append("Products: ");

            int itemNumber = 0;
            for (DataSellItem item : mDataList) {
                // The first product follows "Products: " directly. Later products get ten spaces,
                // so all names start in the same column.
                if (itemNumber == 0)
                    smsBuilder.append(item.getItem());
                else
                    smsBuilder.append("          " + item.getItem());
                smsBuilder.append(System.getProperty("line.separator"));

                itemNumber++;
            }
            int totalpaid = Integer.parseInt(!payment_amount.getText().toString().isEmpty() ? payment_amount.getText().toString() : "0") +
                    Integer.parseInt(!paidamount.getText().toString().isEmpty() ? paidamount.getText().toString() : "0");

            smsBuilder.append("Total TK. " + totalamount.getText().toString());
            smsBuilder.append(System.getProperty("line.separator"));
            smsBuilder.append("Paid TK. " + totalpaid);
            smsBuilder.append(System.getProperty("line.separator"));
            smsBuilder.append("Due TK. " + dueamount.getText().toString());
            smsBuilder.append(System.getProperty("line.separator"));
            smsBuilder.append("Powered by ShopManager!");

            return smsBuilder.toString();
        } else {
            return "Thanks for shoping with Shopmanager";
        }
    }

    @OnClick(R.id.smsBtn)
    public void smsBtnCall() {

        pd = ProgressDialog.show(this, null, "Sending SMS...");
        pd.setCanceledOnTouchOutside(false);
        System.out.println("xxxx  api call ");
        // Without a stored token nothing is sent and the dialog just closes.
        if (tokenManager.getToken() == null) {
            System.out.println("wwwwwwwww no token found ");
            pd.dismiss();
        } else {
            // The message id joins the invoice number with the current time in milliseconds, so
            // repeated sends for one invoice get distinct ids. A system property can override the
            // gateway URL.
            Call<String> call = service.sendSms(System.getProperty("shopmanager.sms.url", "https://sms.sslwireless.com/pushapi/dynamic/server.php"),
                                                "SMS_API_USER", "SMS_API_PASSWORD", customerphone.getText().toString(),
                                                prepareSms(), txtInvoice.getText().toString() + Long.toString(Calendar.getInstance().getTimeInMillis()),
                                                "SMS_API_SID");
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                    Log.w(TAG, " onResponse: " + response);
                    if (response.isSuccessful()) {
                        Log.w(TAG, " onResponse: " + response.body());
                        pd.setMessage("SMS Successfully Sent to \n" + customerphone.getText().toString());

                        // Keeps the success message on screen for five seconds before closing the
                        // dialog.
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (pd != null)
                                    pd.dismiss();
                            }
                        };
                        handler.postDelayed(runnable, 5000);
                        // After the SMS is sent, save the payment as well
                        buttonclick();
                    } else {
                        Log.d("Login_call", "" + response.code());
                        // The error body is parsed only for logging. The user sees a fixed message
                        // for five seconds.
                        ApiCustomError apiCustomError = ErrorUtils.parseError(new RetrofitBuilder(), response);
                        Log.d("Login_call_error", apiCustomError.toString() + " " + apiCustomError.getStatus());

                        System.out.println("xxxx fail " + response.errorBody());

                        pd.setMessage("Server is down");
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                            }
                        };
                        handler.postDelayed(runnable, 5000);

                    }
                }


                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.w(TAG, "onFailure: " + t.getMessage());
                    // Network or conversion failures are passed to ErrorUtils together with the
                    // dialog.
                    ErrorUtils.failureErrorHandle(pd, t);

                }
            });


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        super.onCreateDrawer(this);
        ButterKnife.bind(this);
        // The adapter is attached before mDataList is filled below.
        prepareAdapterView();
        list = new ArrayList<>();

        Intent i = getIntent();

        String invoiceText = i.getStringExtra("INVOICE");
        txtInvoice.setText(invoiceText);
        String customernametext = i.getStringExtra("NAME");
        customername.setText(customernametext);
        String phonetext = i.getStringExtra("PHONE");
        customerphone.setText(phonetext);
        String totamttext = i.getStringExtra("TOTALAMOUNT");
        totalamount.setText(totamttext);
        String paidamttext = i.getStringExtra("PAIDAMOUNT");
        paidamount.setText(paidamttext);
        String dueamttext = i.getStringExtra("DUEAMOUNT");
        str_invoice_id = i.getStringExtra("INVOICEID");
        dueamount.setText(dueamttext);





        System.out.println("wwww invoice "+invoiceText+"  "+totalamount+"  "+dueamount);
        Bundle args = i.getBundleExtra("BUNDLE");
        // Requires a BUNDLE extra holding an ARRAYLIST of SaleProduct. The cast replaces the empty
        // list created above.
        list = (ArrayList<SaleProduct>) args.getSerializable("ARRAYLIST");
        boolean str_frominvedit = i.getBooleanExtra("frominvedit",false);
        // The extra-payment card appears only when the frominvedit flag is set.
        if(str_frominvedit)
        {
            System.out.println(" wwww is from invoice list"+str_frominvedit);
            card_payment.setVisibility(View.VISIBLE);

        }

        for (int index = 0; index < list.size(); index++) {
            System.out.println(" wwww " + list.get(index).toString());
            // The row index becomes the item id, and the display name joins name, brand and model
            // with spaces.
            DataSellItem dataSellItem = new DataSellItem(Integer.toString(index),
                    list.get(index).getName() + " " + list.get(index).getBrand() +
                            " " + list.get(index).getModel(),
                    Integer.toString(list.get(index).getTotal_qty()),
                    Integer.toString(list.get(index).getTotal_price()),
                    Integer.toString(list.get(index).getUnit_sell_price()));
            mDataList.add(dataSellItem);
        }
        // Replaces the TOTALAMOUNT extra with the sum of the selected products. Paid and due keep
        // the values passed in.
        setTotalAmount();
        // Must run before any click, since smsBtnCall and prepareSms read tokenManager and
        // service.
        initializeRestAPI();
        // Due is recalculated only once the payment field changes.
        checksubtraction();






    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Builds one service without a token and several that carry the token, all from the same
     * TokenManager read from the private "prefs" preferences.
     */
    public void initializeRestAPI() {
        service = RetrofitBuilder.createService(ApiService.class);
        validator = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        tokenManager = TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));
        postService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        invoiceService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        singleinvoiceService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        pagePatroService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        postDataService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        salePageService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
    }

    // Keeps the due amount in sync while a new payment is typed in
    public void checksubtraction()
    {
        payment_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Due equals total minus (already paid + new payment), with empty fields read as
                // 0. For example, total 1000, paid 300 and typing 200 gives 500. A payment above
                // the remainder gives a negative due.
                int totalamt = Integer.parseInt(!totalamount.getText().toString().isEmpty() ? totalamount.getText().toString() : "0");
                int subtot = Integer.parseInt(!paidamount.getText().toString().isEmpty() ? paidamount.getText().toString() : "0")
                                + Integer.parseInt(!payment_amount.getText().toString().isEmpty() ? payment_amount.getText().toString() : "0");
                int totdueamt = totalamt - subtot;
                dueamount.setText(Integer.toString(totdueamt));
            }
        });
    }

    /**
     * Sends the cumulative paid amount, not just the new payment: with 300 already paid and 200
     * typed, the server receives 500.
     */
    @OnClick(R.id.buttonNext)
    public void buttonclick()
    {
        long invoiceid = Long.parseLong(str_invoice_id);
        int payment = Integer.parseInt(!payment_amount.getText().toString().isEmpty() ? payment_amount.getText().toString() : "0");
        int totalpay = payment + Integer.parseInt(!paidamount.getText().toString().isEmpty() ? paidamount.getText().toString() : "0");
        updateInvoice(invoiceid,totalpay);

    }








    /**
     * A successful response returns to LandingActivity with CLEAR_TOP, dropping the activities
     * above it. An unsuccessful HTTP status is only logged, and the screen stays.
     */
    public  void updateInvoice(long Invoiceid,int pay)
    {

        System.out.println("wwww getting single invoice");


        singleInvoicecall = invoiceService.updateInvoice(Invoiceid,pay);
        singleInvoicecall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                Log.w(TAG, "onResponse: " + response);
                if (response.isSuccessful()) {

                    System.out.println("xxxx single biboron " + response.body());
                    Intent myIntent = new Intent(InvoiceActivity.this, LandingActivity.class);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    InvoiceActivity.this.startActivity(myIntent);


                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.w(TAG, "onFailure: " + t.getMessage());
                ErrorUtils.failureErrorHandle(pd, t);
                System.out.println("xxxx xxxxx error " + t.getMessage());

            }
        });

    }


    /**
     * Rows are shown with checkboxes hidden. The fixed-size flag tells the recycler that its own
     * size does not depend on the adapter's contents.
     */
    public void prepareAdapterView() {
        mAdapter = new SellItemListViewAdaptor(mDataList);
        mAdapter.isCheckboxVisible = false;
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Depth-first search below root that collects every descendant whose tag equals the string. A
     * group's matching descendants are added before the group itself, and root is never tested.
     */
    private static ArrayList<View> getViewsByTag(ViewGroup root, String tag) {
        ArrayList<View> views = new ArrayList<>();
        final int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                views.addAll(getViewsByTag((ViewGroup) child, tag));
            }

            final Object tagObj = child.getTag();
            if (tagObj != null && tagObj.equals(tag)) {
                views.add(child);
            }

        }
        return views;
    }

    /**
     * Sums total_price over selected products only: selected items of 250 and 400 with an
     * unselected 100 give 650. An empty list shows 0.
     */
    public void setTotalAmount() {
        int totalAmount = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                int price = list.get(i).getTotal_price();
                totalAmount += price;
            }
        }
        totalamount.setText(totalAmount + "");
    }
}
