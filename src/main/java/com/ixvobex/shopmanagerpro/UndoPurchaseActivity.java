/*
 * Lists inventory entries fetched from the server through ListPastPurchaseAdapter and lets a
 * chosen entry be deleted after confirmation. undoPurchase stores the id in nt_id and shows a
 * Yes/No dialog; Yes runs undoOperation, which sends the delete and, on success, calls
 * getAllInventories to rebuild the list from the server. onCreate must build the services before
 * the first load, because both requests go through salePageService.
 */
package com.ixvobex.shopmanagerpro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.ixvobex.shopmanagerpro.entities.Inventory;
import com.ixvobex.shopmanagerpro.network.ApiCustomError;
import com.ixvobex.shopmanagerpro.network.ApiService;
import com.ixvobex.shopmanagerpro.network.ErrorUtils;
import com.ixvobex.shopmanagerpro.network.RetrofitBuilder;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UndoPurchaseActivity extends BaseActivity {

    ApiService service;
    ApiService salePageService;
    TokenManager tokenManager;
    AwesomeValidation validator;
    private RecyclerView recyclerView;
    /**
     * Refilled in place by getAllInventories and handed to each new adapter.
     */
    private List<Inventory> mDataList = new ArrayList<Inventory>();
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Id waiting for confirmation; a second undoPurchase before the dialog is answered replaces
     * it, and Yes then deletes the later id.
     */
    int nt_id;

    /**
     * Only the positive button acts; No falls through and the dialog just closes.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    undoOperation();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_undo_purchase);
        super.onCreateDrawer(this);
        System.out.println("wwww undo purchase");
        initializeServicesForRestAPI();

        getAllInventories();
    }

    /**
     * Deletes the entry nt_id on the server. On success it reloads the whole list rather than
     * removing the row locally. A network failure is told in a toast.
     */
    public void undoOperation(){

        Call<String> salesCall = salePageService.deleteinventory(nt_id);
        salesCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.w("TAG", "onResponse: " + response);
                // The deleted row disappears only when the reload returns; until then the old list
                // stays on screen.
                if(response.isSuccessful()){
                    System.out.println("wwww biboron " + response.body());
                    getAllInventories();
                }else {
                    // A server error reply is only logged, with no toast, unlike a network
                    // failure.
                    Log.d("Login_call", "" + response.code());
                    ApiCustomError error = ErrorUtils.parseError(new RetrofitBuilder(), response);
                    Log.d("Login_call_error", error.toString() + " " + error.getStatus());

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.w("TAG", "onFailure: " + t.getMessage());
                System.out.println("xxxx data post fail " + t.getMessage());
                Toast.makeText(getApplicationContext(), "Sorry, undo failed", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void prepareAdapterView(){
        // Called after every successful load, so it builds a new layout manager and adapter each
        // time instead of refreshing the old ones.
        recyclerView = findViewById(R.id.undocycle);
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new ListPastPurchaseAdapter(mDataList, UndoPurchaseActivity.this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    public void undoPurchase(int ntid){
        // Stored in a field because the dialog's listener runs later and takes no id of its own.
        nt_id = ntid;
        System.out.println("wwww got call to delete "+ ntid);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Both buttons share one listener, which tells them apart by the which argument.
        builder.setMessage("Confirm Delete?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    public void initializeServicesForRestAPI(){
        service = RetrofitBuilder.createService(ApiService.class);
        validator = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        tokenManager = TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));
        salePageService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
    }


    public void getAllInventories(){
        System.out.println("wwww All Products from inouts");

        // The reply replaces mDataList entirely; a failed or unsuccessful request leaves the
        // previous rows shown.
        Call<List<Inventory>> salesCall = salePageService.getAllInventories();
        salesCall.enqueue(new retrofit2.Callback<List<Inventory>>() {
            @Override
            public void onResponse(Call<List<Inventory>> call, Response<List<Inventory>> response) {
                Log.w("TAG", "onResponse: " + response);
                if(response.isSuccessful()){
                    System.out.println("wwww biboron " + response.body().toString());
                    mDataList.clear();
                    // Copies each row in the server's order; an empty reply leaves an empty list.
                    for(int i = 0;i< response.body().size();i++){
                        mDataList.add(response.body().get(i));
                    }
                    prepareAdapterView();
                }else {
                    Log.d("Login_call", "" + response.code());
                    // ErrorUtils turns the error body into an ApiCustomError for logging; nothing
                    // is shown to the user.
                    ApiCustomError error = ErrorUtils.parseError(new RetrofitBuilder(), response);
                    Log.d("Login_call_error", error.toString() + " " + error.getStatus());

                }

            }

            @Override
            public void onFailure(Call<List<Inventory>> call, Throwable t) {
                // A network failure while loading is only logged, so the screen keeps whatever it
                // showed before.
                Log.w("TAG", "onFailure: " + t.getMessage());
                System.out.println("xxxx data post fail " + t.getMessage());
            }
        });


    }
}
