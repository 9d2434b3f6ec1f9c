/*
 * Shows one invoice's customer, items and due amount, lets the user enter a payment, and sends the
 * new total paid to the server. onStart reads the invoice fields and the item list from the
 * launching intent, fills the details text and the due fields, and calls checksubtraction so the
 * remaining due follows the payment field. submit adds the typed payment to the paid amount from
 * the intent and passes the sum to updateInvoice. The button stays hidden until the request
 * answers. initializeRestAPI runs in onStart, so invoiceService exists before submit can be
 * clicked.
 */
package com.ixvobex.shopmanagerpro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvobex.shopmanagerpro.entities.InvoiceEdit;
import com.ixvobex.shopmanagerpro.entities.InvoiceResponse;
import com.ixvobex.shopmanagerpro.network.ApiService;
import com.ixvobex.shopmanagerpro.network.RetrofitBuilder;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoicePayDueActivity extends AppCompatActivity {
    private static final String TAG = "InvoiceListActivity";

    List<InvoiceEdit> soldproducts;

    @BindView(R.id.details)
    TextView details;
    @BindView(R.id.due)
    EditText due;
    @BindView(R.id.payment)
    EditText payment;
    @BindView(R.id.dueafterpay)
    EditText dueafterpay;

    /**
     * Comes from the INVOICEID extra and is parsed as a long in submit.
     */
    String str_invoice_id;
    /**
     * Comes from the PAIDAMOUNT extra and is parsed as an int in submit, so a missing or
     * non-numeric value throws there.
     */
    String str_totalpaid;

    ProgressBar spinner;


    ApiService service;
    ApiService postService;
    ApiService invoiceService;
    ApiService singleinvoiceService;
    ApiService salePageService;
    ApiService pagePatroService;
    ApiService postDataService;

    AwesomeValidation validator;
    /**
     * Holds the latest update request.
     */
    Call<String> singleInvoicecall;

    @BindView(R.id.submit)
    Button bsubmit;
    TokenManager tokenManager;

    Call<InvoiceResponse> invoicelistcall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_pay_due);
        ButterKnife.bind(this);
    }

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

    /**
     * paidAmount is the new total paid, not the increment. A successful response moves to
     * LandingActivity. Any answer shows the submit button again, and a failure says so.
     */
    public void updateInvoice(long invoiceId, int paidAmount) {
        soldproducts = new ArrayList<>();
        System.out.println("wwww getting single invoice");
        singleInvoicecall = invoiceService.updateInvoice(invoiceId, paidAmount);
        singleInvoicecall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.w(TAG, "onResponse: " + response);
                if (response.isSuccessful()) {
                    System.out.println("xxxx single biboron " + response.body());
                    // The button is shown again even on success, just before the landing screen is
                    // started.
                    bsubmit.setVisibility(View.VISIBLE);
                    Intent intt = new Intent(InvoicePayDueActivity.this, LandingActivity.class);
                    // Closes any activities above an existing LandingActivity in the back stack.
                    intt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intt);
                } else {
                    bsubmit.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "Sorry, payment failed", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable e) {
                Log.w(TAG, "onFailure: " + e.getMessage());
                System.out.println("xxxx xxxxx error " + e.getMessage());
                bsubmit.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Sorry, payment failed", Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        initializeRestAPI();
        soldproducts = new ArrayList<>();
        Intent iin = getIntent();
        //The key argument here must match that used in the other activity
        String str_invoice = iin.getStringExtra("INVOICE");
        String str_name = iin.getStringExtra("NAME");
        String str_phone = iin.getStringExtra("PHONE");
        // getStringExtra returns null when an extra is absent or not a String. String
        // concatenation then shows it as "null" in the details text.
        String str_totalamount = iin.getStringExtra("TOTALAMOUNT");
        str_totalpaid = iin.getStringExtra("PAIDAMOUNT");
        String str_dueamount = iin.getStringExtra("DUEAMOUNT");
        str_invoice_id = iin.getStringExtra("INVOICEID");

        String invoice_detail = str_name + "\n" + str_phone + "\n" + "Items";

        System.out.println("wwww invoice " + str_invoice + "  " + str_totalamount + "  " + str_dueamount);
        Bundle bundle = iin.getBundleExtra("BUNDLE");
        // The intent must carry the BUNDLE extra; without it, getSerializable is called on null
        // and throws.
        soldproducts = (ArrayList<InvoiceEdit>) bundle.getSerializable("ARRAYLIST");

        // Adds one tab-separated line per item: name, brand and model.
        for (int i = 0; i < soldproducts.size(); i++) {
            System.out.println("product " + soldproducts.get(i).getName());
            invoice_detail = invoice_detail + "\n" + soldproducts.get(i).getName() + "\t" + soldproducts.get(i).getBrand() + "\t" + soldproducts.get(i).getModel();
        }

        invoice_detail = invoice_detail + "\nTotal Amount: " + str_totalamount;

        due.setText(str_dueamount);
        // Payment starts at 0, so the remaining due starts equal to the due amount.
        payment.setText("0");
        dueafterpay.setText(str_dueamount);

        details.setText(invoice_detail);

        // On the first start the watcher is attached only after the fields are filled, so setting
        // payment to 0 above does not trigger the calculation.
        checksubtraction();


    }

    /**
     * After every edit of the payment field, sets the remaining due to due minus payment, with an
     * empty field counted as 0. For example, due 600 and payment 250 give 350, and a payment of
     * 700 gives −100. Text that is not a whole number makes parseInt throw.
     */
    public void checksubtraction() {
        payment.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                int dueamount = Integer.parseInt(!due.getText().toString().isEmpty() ? due.getText().toString() : "0");
                int paymentamount = Integer.parseInt(!payment.getText().toString().isEmpty() ? payment.getText().toString() : "0");
                int restdue = dueamount - paymentamount;
                dueafterpay.setText(Integer.toString(restdue));
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
    }

    @OnClick(R.id.submit)
    public void submit() {
        // An empty payment field counts as zero, as in the running due calculation
        int totinv = Integer.parseInt(str_totalpaid) + Integer.parseInt(!payment.getText().toString().isEmpty() ? payment.getText().toString() : "0");
        updateInvoice(Long.parseLong(str_invoice_id), totinv);
        // The callbacks run later on the main thread, so this hide always comes before the
        // response shows the button again.
        bsubmit.setVisibility(View.GONE);
    }


}
