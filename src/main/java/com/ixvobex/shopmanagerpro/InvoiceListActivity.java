/*
 * Shows a searchable list of invoices from the server and opens an edit screen for the one the
 * user taps. onStart clears the search box, attaches a text watcher, creates the API services and
 * loads the full list. Each keystroke then either searches by invoice number or reloads
 * everything. Both paths cancel the other's request still in flight, clear mDataList and refill it
 * through addData. doInvoice takes the tapped view, reads that row's id, and has getInvoiceWithId
 * fetch the invoice's items; on success moveToPayDue starts InvoiceActivity with those items plus
 * the customer and amounts of the matching list entry.
 */
package com.ixvobex.shopmanagerpro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvobex.shopmanagerpro.entities.Customer;
import com.ixvobex.shopmanagerpro.entities.InvoiceData;
import com.ixvobex.shopmanagerpro.entities.InvoiceEditResponse;
import com.ixvobex.shopmanagerpro.entities.InvoiceResponse;
import com.ixvobex.shopmanagerpro.entities.SaleProduct;
import com.ixvobex.shopmanagerpro.network.ApiService;
import com.ixvobex.shopmanagerpro.network.RetrofitBuilder;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceListActivity extends BaseActivity {
    private static final String TAG = "InvoiceListActivity";

    @BindView(R.id.searchText)
    EditText searchtext;
    /**
     * Items of the invoice being opened. Each single-invoice reply rebuilds the list, and it is
     * sent serialized to the next screen.
     */
    List<SaleProduct> soldproducts;
    /**
     * Kept so that a newer list load or search can cancel this request.
     */
    Call<InvoiceResponse> searchInvoiceCall;
    /**
     * Kept so that the next onStart can detach it before attaching a new watcher.
     */
    TextWatcher tw;

    private RecyclerView mRecyclerView;
    private ListInvoiceAdaptor mAdapter;
    private List<InvoiceData> mDataList = new ArrayList<>();     // the data source of RecyclerView
    ProgressBar spinner;
    /**
     * Id of the invoice being opened; it is sent to the next screen as INVOICEID.
     */
    String str_invoice_id;

    ApiService service;
    ApiService postService;
    ApiService invoiceService;
    ApiService singleinvoiceService;
    ApiService salePageService;
    ApiService pagePatroService;
    ApiService searchInvoiceService;
    ApiService postDataService;


    AwesomeValidation validator;
    /**
     * Holds the latest single-invoice request.
     */
    Call<InvoiceEditResponse> singleInvoicecall;

    TokenManager tokenManager;

    /**
     * Holds the latest full-list request, so that a search or a reload can cancel it.
     */
    Call<InvoiceResponse> invoicelistcall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);
        super.onCreateDrawer(InvoiceListActivity.this);
        // prepareAdapterView only uses findViewById, so running it before ButterKnife.bind is
        // fine. searchtext is bound here but first used in onStart.
        prepareAdapterView();
        ButterKnife.bind(this);



    }

    /**
     * The adapter wraps mDataList itself, not a copy, so edits to the list appear once the adapter
     * is notified. setHasFixedSize tells the RecyclerView that item changes do not alter its own
     * size.
     */
    public void prepareAdapterView() {
        mRecyclerView = findViewById(R.id.invoice_recycler_view);
        mAdapter = new ListInvoiceAdaptor(mDataList);
        LinearLayoutManager layoutManage = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManage);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Builds one plain service and several authenticated ones, all sharing a token manager backed
     * by the "prefs" shared preferences. It runs on every onStart, so the services are recreated
     * each time. It must run before any fetch, because the fetches use invoiceService and
     * searchInvoiceService.
     */
    public void initializeRestAPI() {
        service = RetrofitBuilder.createService(ApiService.class);

        validator = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);

        tokenManager = TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));

        postService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        invoiceService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        singleinvoiceService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        pagePatroService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        searchInvoiceService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        postDataService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        salePageService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
    }

    /**
     * Expects the tapped view's parent to be a RelativeLayout whose first child is a LinearLayout.
     * Child 4 of that LinearLayout holds the invoice id, and child 0 holds the text passed on as
     * total_amount. A different row layout makes these casts throw, and an id that is not a number
     * makes Long.parseLong throw NumberFormatException.
     */
    public void doInvoice(View view) {
        TextView tv_invoice_row_id;
        TextView tv_total_amount;
        RelativeLayout linearLayout = (RelativeLayout) view.getParent();
        LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(0);
        tv_invoice_row_id = (TextView) linearLayout1.getChildAt(4);
        tv_total_amount = (TextView) linearLayout1.getChildAt(0);
        String invoice_row_id = tv_invoice_row_id.getText().toString();
        String total_amount = tv_total_amount.getText().toString();
        System.out.println("wwww id is: " + invoice_row_id);

        getInvoiceWithId(Long.parseLong(invoice_row_id), total_amount);
        // Set after the request is enqueued. The reply sets it again to its own invoice before
        // moveToPayDue reads it, so a later tap cannot rename an earlier invoice.
        str_invoice_id = invoice_row_id;

    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an InvoiceActivity already in the back
     * stack, instead of stacking a new one on top.
     */
    public void moveToPayDue(String total_amount) {
        Intent intt = new Intent(InvoiceListActivity.this, InvoiceActivity.class);
        intt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARRAYLIST", (Serializable) soldproducts);
        intt.putExtra("BUNDLE", bundle);
        intt.putExtra("frominvedit", true);
        // Placeholder with empty fields, used when no list entry matches the passed text.
        InvoiceData invoice_obj_edit = new InvoiceData("", "", "", "", "");
        System.out.println("inv " + total_amount + "---" + mDataList.size());
        // Later matches overwrite earlier ones, so the last entry whose invoice number equals the
        // passed text is used. Entries with a null invoice number are skipped.
        for (InvoiceData item : mDataList) {
            System.out.println(item);
            if (item.getInvoiceNumber() != null) {
                if (item.getInvoiceNumber().equals(total_amount)) {
                    System.out.println("uqhwuhuhuhwe " + total_amount);

                    invoice_obj_edit = item;

                }
            }
        }


        intt.putExtra("NAME", invoice_obj_edit.getCustomer().getName());
        intt.putExtra("PHONE", invoice_obj_edit.getCustomer().getPhone());
        intt.putExtra("TOTALAMOUNT", invoice_obj_edit.getTotal());
        intt.putExtra("PAIDAMOUNT", invoice_obj_edit.getPaid());
        intt.putExtra("DUEAMOUNT", invoice_obj_edit.getDue());
        intt.putExtra("INVOICE", invoice_obj_edit.getInvoiceNumber());

        intt.putExtra("INVOICEID", str_invoice_id);
        startActivity(intt);

    }

    /**
     * Called from doInvoice. It fetches one invoice's items and, only on a successful reply, turns
     * them into SaleProducts and calls moveToPayDue. An error code or a network failure is only
     * logged, so the tap has no visible effect.
     */
    public void getInvoiceWithId(long invoiceId, final String total_amount) {
        // A fresh list on each call; each reply also starts its own, so items from another tapped
        // invoice never carry over.
        soldproducts = new ArrayList<>();
        System.out.println("wwww getting single invoice");
        singleInvoicecall = invoiceService.getInvoice(invoiceId);
        singleInvoicecall.enqueue(new Callback<InvoiceEditResponse>() {
            @Override
            public void onResponse(Call<InvoiceEditResponse> call, Response<InvoiceEditResponse> response) {
                Log.w(TAG, "onResponse: " + response);
                if (response.isSuccessful()) {
                    System.out.println("xxxx single biboron " + response.body());
                    // Each reply fills its own list and names its own invoice, so two quick taps
                    // open two screens that each hold one invoice.
                    soldproducts = new ArrayList<>();
                    str_invoice_id = Long.toString(invoiceId);
                    // Each returned item becomes a selected SaleProduct whose total is unit price
                    // times quantity; for example, 250 × 3 gives 750.
                    for (int i = 0; i < response.body().getData().size(); i++) {

                        SaleProduct saleProduct = new SaleProduct();
                        saleProduct.setName(response.body().getData().get(i).getName());
                        saleProduct.setBrand(response.body().getData().get(i).getBrand());
                        saleProduct.setModel(response.body().getData().get(i).getModel());
                        saleProduct.setTotal_qty(response.body().getData().get(i).getQuantity());
                        saleProduct.setUnit_sell_price(response.body().getData().get(i).getUnit_sell_price());
                        saleProduct.setTotal_price(response.body().getData().get(i).getUnit_sell_price() * response.body().getData().get(i).getQuantity());
                        saleProduct.setSelected(true);

                        soldproducts.add(saleProduct);


                    }

                    moveToPayDue(total_amount);
                }
            }

            @Override
            public void onFailure(Call<InvoiceEditResponse> call, Throwable e) {
                Log.w(TAG, "onFailure: " + e.getMessage());
                System.out.println("xxxx xxxxx error " + e.getMessage());
            }
        });
    }

    /**
     * Loads all invoices. It cancels both list requests first, so a late reply from an older
     * search cannot overwrite this one.
     */
    public void getInvoiceList() {
        System.out.println("All ProductListViewActivity");
        if (invoicelistcall != null) invoicelistcall.cancel();
        if (searchInvoiceCall != null) searchInvoiceCall.cancel();
        invoicelistcall = invoiceService.getInvoices();
        invoicelistcall.enqueue(new Callback<InvoiceResponse>() {
            @Override
            public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                Log.w(TAG, "onResponse: " + response);
                if (response.isSuccessful()) {
                    // Clearing first makes a reply replace the shown rows instead of appending to
                    // them.
                    mDataList.clear();
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        System.out.println("xxxx " + response.body().getData().get(i).getInvoice() + " customer: " + response.body().getData().get(i).getCustomer().getName());

                        int due = 0;
                        // Due is total price minus total paid; for example, 1000 − 400 gives 600.
                        due = response.body().getData().get(i).getTotal_price() - response.body().getData().get(i).getTotal_paid();

                        // addData inserts at index 0, so the rows appear in the reverse of the
                        // server's order.
                        addData(Integer.toString(response.body().getData().get(i).getId()), response.body().getData().get(i).getInvoice(), Integer.toString(response.body().getData().get(i).getTotal_price()), Integer.toString(response.body().getData().get(i).getTotal_paid()), Integer.toString(due), response.body().getData().get(i).getCustomer());

                    }
                }
            }

            @Override
            public void onFailure(Call<InvoiceResponse> call, Throwable e) {
                Log.w(TAG, "onFailure: " + e.getMessage());
                System.out.println("xxxx xxxxx error " + e.getMessage());
            }
        });
    }

    /**
     * Same handling as getInvoiceList, but filtered by invoice number. Both cancel a list or
     * search request still in flight, so only the latest text decides what is shown.
     */
    public void getSearchedInvoiceList(String invoiceNumber) {
        System.out.println("All ProductListViewActivity");
        if (invoicelistcall != null) invoicelistcall.cancel();
        if (searchInvoiceCall != null) searchInvoiceCall.cancel();
        searchInvoiceCall = searchInvoiceService.searchInvoice(invoiceNumber, 101);
        searchInvoiceCall.enqueue(new Callback<InvoiceResponse>() {
            @Override
            public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                Log.w(TAG, "onResponse: " + response);
                if (response.isSuccessful()) {
                    mDataList.clear();
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        System.out.println("xxxx " + response.body().getData().get(i).getInvoice() + " customer: " + response.body().getData().get(i).getCustomer().getName());

                        int due = 0;
                        due = response.body().getData().get(i).getTotal_price() - response.body().getData().get(i).getTotal_paid();

                        addData(Integer.toString(response.body().getData().get(i).getId()), response.body().getData().get(i).getInvoice(), Integer.toString(response.body().getData().get(i).getTotal_price()), Integer.toString(response.body().getData().get(i).getTotal_paid()), Integer.toString(due), response.body().getData().get(i).getCustomer());

                    }
                    // This extra notify also refreshes the view when the search returns no rows,
                    // since addData then never runs.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<InvoiceResponse> call, Throwable e) {
                Log.w(TAG, "onFailure: " + e.getMessage());
                System.out.println("xxxx xxxxx error " + e.getMessage());
            }
        });
    }

    /**
     * Builds an entry from string amounts and its customer, then puts it at the front of the list.
     * Because it notifies after every insert, a reply with n rows refreshes the RecyclerView n
     * times.
     */
    public void addData(String id, String invoice, String totalPrice, String paid, String due, Customer customer) {
        InvoiceData data = new InvoiceData(id, invoice, totalPrice, paid, due);
        data.setCustomer(customer);
        int position = 0;
        mDataList.add(position, data);
        // notify the adapter the data set has been changed. then it will refresh the RecyclerView automatically.
        mAdapter.notifyDataSetChanged();
        System.out.println("wwww " + invoice + " " + totalPrice);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start tw is still null and nothing is attached. On later starts the earlier
        // watcher is still attached when the text is cleared, and its reload is cancelled by the
        // getInvoiceList call at the end of this method.
        searchtext.setText("");
        // The watcher of an earlier start is taken off, so one keystroke sends one request.
        searchtext.removeTextChangedListener(tw);
        tw = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Any typed text searches; an empty field reloads the full list.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if (filterLongEnough()) {
                    getSearchedInvoiceList(s + "");
                } else {
                    getInvoiceList();
                }


            }

            // Checks the trimmed field text rather than s. Text made only of spaces therefore
            // reloads the full list, while any other text is sent untrimmed as the search term.
            private boolean filterLongEnough() {
                return searchtext.getText().toString().trim().length() > 0;
            }
        };
        searchtext.addTextChangedListener(tw);
        // The services must exist before the initial getInvoiceList below. Typing cannot come
        // earlier, because this all runs synchronously on the main thread.
        initializeRestAPI();

        getInvoiceList();
    }
}
