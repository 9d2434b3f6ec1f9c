/*
 * Lists past invoices and lets the user delete one after confirming it. onCreate builds the
 * authenticated service first. Then getAllInvoices fetches the invoices, refills mDataList and
 * rebuilds the RecyclerView adapter. undosale stores the chosen id in nt_id and shows a Yes/No
 * dialog. Yes runs undoOperation, which sends the delete for that id and, on success, reloads the
 * list through getAllInvoices. Failed or rejected requests are only logged, so the screen keeps
 * what it showed before.
 */
package com.ixvobex.shopmanagerpro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.ixvobex.shopmanagerpro.entities.Invoice;
import com.ixvobex.shopmanagerpro.entities.InvoiceResponse;
import com.ixvobex.shopmanagerpro.network.ApiCustomError;
import com.ixvobex.shopmanagerpro.network.ApiService;
import com.ixvobex.shopmanagerpro.network.ErrorUtils;
import com.ixvobex.shopmanagerpro.network.RetrofitBuilder;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UndoSalesActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Id given to the last undosale call. The dialog's Yes button reads it later, so undosale sets
     * it before the dialog is shown.
     */
    public int nt_id;
    /**
     * The adapter is built over this same list, and getAllInvoices clears and refills it before
     * each adapter rebuild.
     */
    private List<Invoice> mDataList = new ArrayList<Invoice>() ;

    ApiService service;
    AwesomeValidation validator;
    TokenManager tokenManager;
    /**
     * Authenticated client used both for loading invoices and for deleting one. It stays null
     * until initializeServicesForRestAPI runs.
     */
    ApiService salePageService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_undo_sales);
        super.onCreateDrawer(this);
        System.out.println("wwww undo sales");
        // Must run before getAllInvoices, which calls salePageService.
        initializeServicesForRestAPI();
        getAllInvoices();


    }
    /**
     * Creates a new adapter over mDataList on every call instead of updating an existing one, so
     * each successful load replaces the previous adapter.
     */
    public void prepareAdapterView(){
        recyclerView = this.findViewById(R.id.recyclesales);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ListPastSalesAdapter(mDataList,this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Only the positive button acts. Any other button, including No, closes the dialog without
     * sending a request.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    //call the delete sale products api
                    undoOperation();

                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    break;
            }
        }
    };

    public void undoOperation(){

        // The request takes the value nt_id holds at this moment, so a later undosale does not
        // change a delete that is already in flight.
        Call<String> deletePostCall =  salePageService.deleteinvoice(nt_id);
        deletePostCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                Log.w("TAG", "onResponse: " + response);
                if (response.isSuccessful()) {

                    System.out.println("wwww biboron "  + response.body()) ;
                   // The list is reloaded from the server instead of removing the row locally, so
                   // it shows what the server now holds.
                   getAllInvoices();

                } else {
                    Log.d("Login_call", "" + response.code());
                    // On a non-2xx reply the error body is parsed only for logging, and the list
                    // is left unchanged.
                    ApiCustomError apiError = ErrorUtils.parseError(new RetrofitBuilder(), response);
                    Log.d("Login_call_error", apiError.toString() + " " + apiError.getStatus());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.w("TAG", "onFailure: " + t.getMessage());
                System.out.println("xxxx data post fail "  + t.getMessage()) ;
            }
        });
    }
    public void undosale(int nt_id){
        System.out.println("wwww got call to delete " + nt_id );
        this.nt_id = nt_id;
        // show undo alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Confirm Delete?")
                .setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener)
                .show();

    }


    public void initializeServicesForRestAPI(){
        service = RetrofitBuilder.createService(ApiService.class);
        validator = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        SharedPreferences sharedPreferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        tokenManager = TokenManager.getInstance(sharedPreferences);
        salePageService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);

    }

    public void getAllInvoices(){
        System.out.println("wwww All Products from inouts");
        Call<InvoiceResponse> allInvoices = salePageService.getInvoices();
        allInvoices.enqueue(new Callback<InvoiceResponse>() {
            @Override
            public void onResponse(Call<InvoiceResponse> call, retrofit2.Response<InvoiceResponse> response) {
                Log.w("TAGGGGG", "onResponse: " + response);
                if (response.isSuccessful()) {

                    System.out.println("wwww biboron "  + response.body().toString()) ;
                    // The list is cleared before the refill so that repeated loads do not
                    // duplicate rows.
                    mDataList.clear();
                    for(int i =0 ;i< response.body().getData().size();i++){
                        // Inserting at index 0 reverses the server's order: data [A, B, C] ends up
                        // as [C, B, A].
                        mDataList.add(0,response.body().getData().get(i));
                    }
                    prepareAdapterView();


                } else {
                    Log.d("Login_call", "" + response.code());
                    ApiCustomError apiError = ErrorUtils.parseError(new RetrofitBuilder(), response);
                    Log.d("Login_call_error", apiError.toString() + " " + apiError.getStatus());
                }
            }

            @Override
            public void onFailure(Call<InvoiceResponse> call, Throwable t) {
                // A network failure leaves the current list and adapter as they were.
                Log.w("TAG", "onFailure: " + t.getMessage());
                System.out.println("xxxx data post fail "  + t.getMessage()) ;
            }
        });
    }
}
