/*
 * Shows the shop's products in a RecyclerView and keeps it in step with a search box. onStart
 * wires the watcher, builds the Retrofit services, attaches a fresh adapter over mDataList and
 * loads every product. After that, non-blank search text asks the server to filter and blank text
 * reloads the full list. Both loaders share salesPageCall, so starting one cancels whichever
 * request is still pending, and both rebuild mDataList through addData in the main-thread
 * callback.
 */
package com.ixvobex.shopmanagerpro;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvobex.shopmanagerpro.entities.Data;
import com.ixvobex.shopmanagerpro.entities.Product;
import com.ixvobex.shopmanagerpro.network.ApiService;
import com.ixvobex.shopmanagerpro.network.RetrofitBuilder;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class StockActivity extends BaseActivity {

    /**
     * Recreated on each onStart by prepareAdapterView; it always wraps the same mDataList.
     */
    private ListViewAdaptor mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Shared by the adapter and both loaders; a successful reply clears it and refills it row by
     * row.
     */
    private List<Data> mDataList = new ArrayList<Data>();
    private static final String TAG = "RegisterActivity";

    @BindView(R.id.searchText)
    EditText searchBox;

    ApiService service;
    ApiService pagePatroService;
    ApiService postService;
    ApiService postDataService;
    ApiService salePageService;
    TokenManager tokenManager;
    /**
     * The single request in flight. getProductList and getaLLpRODUCTS each cancel it before
     * replacing it, so a reply for superseded text is cancelled rather than shown.
     */
    Call<List<Product>> salesPageCall;
    TextWatcher searchWatcher;
    ProgressBar spinner;
    AwesomeValidation validator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);
        super.onCreateDrawer(this);
        // Binds searchBox; it has to run here, before onStart reads searchBox.
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Every text change fires a network request. There is no delay or minimum length beyond
        // one non-blank character. The watcher of an earlier start is taken off first, so one
        // keystroke sends one request.
        searchBox.removeTextChangedListener(searchWatcher);
        searchWatcher=new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if(filterLongEnough()){
                    // Sends s untrimmed: typing " tea " searches for " tea ", while the emptiness
                    // test below trims.
                    getProductList(""+s);
                }else{
                    getaLLpRODUCTS();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}

            @Override
            public void afterTextChanged(Editable s) {}

            // Reads the box itself, not s, and trims it, so a box holding only spaces counts as
            // empty and reloads all products.
            private boolean filterLongEnough() {
                return searchBox.getText().toString().trim().length() > 0;
            }
        };

        searchBox.addTextChangedListener(searchWatcher);

        // Order matters: the loaders dereference salePageService and mAdapter, so both must exist
        // before getaLLpRODUCTS runs. Running all three on every start also reloads the full list
        // each time the screen comes back.
        initializeRestAPI();
        prepareAdapterView();
        getaLLpRODUCTS();
    }



    public void prepareAdapterView(){
        mRecyclerView = findViewById(R.id.product_recycler_view);
        mAdapter = new ListViewAdaptor(mDataList);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void initializeRestAPI(){

        // Plain service without the auth token; the four below share tokenManager for
        // authenticated calls.
        service = RetrofitBuilder.createService(ApiService.class);
        validator = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        // Reuses the process-wide TokenManager; the prefs file passed here only matters if no
        // instance exists yet.
        tokenManager = TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));
        postService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        pagePatroService =  RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        postDataService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        salePageService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
    }

    public void getProductList(String filter){
        System.out.println("All ProductListViewActivity");

        // A reply still on its way for older text would replace this one's list.
        if (salesPageCall != null) salesPageCall.cancel();
        // The filtering happens on the server; the list shows only what the reply returns.
        salesPageCall =  salePageService.searchProduct(filter,101);
        salesPageCall.enqueue(new retrofit2.Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                Log.w(TAG, "onResponse: " + response);
                // A non-success reply leaves the current rows in place; only success clears and
                // refills them.
                if(response.isSuccessful()){
                    mDataList.clear();
                    System.out.println("xxxx biboron " + response.body().toString());
                    for(int i = 0;i< response.body().size();i++){
                        System.out.println("xxxx " + response.body().toString());

                        addData(
                                response.body().get(i).getName(),
                                response.body().get(i).getBrand(),
                                response.body().get(i).getModel(),
                                response.body().get(i).getUom(),
                                response.body().get(i).getStock_count(),
                                response.body().get(i).getSpecs(),
                                response.body().get(i).getUnit_buying_price()

                                );
                    }

                    System.out.println("wwwwwwwww total products  "+mDataList.size());
                    // addData already notifies per row; this final call covers a reply with zero
                    // rows, where the loop never runs and only the clear took place.
                    mAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                Log.w(TAG, "onFailure: " + t.getMessage());
                System.out.println("xxxx xxxxx error " + t.getMessage());
            }
        });

    }

    public void getaLLpRODUCTS(){
        System.out.println("All ProductListViewActivity");

        if (salesPageCall != null) salesPageCall.cancel();
        // Lists every product with no filter; its reply replaces the list exactly as in
        // getProductList.
        salesPageCall =  salePageService.getProducts();
        salesPageCall.enqueue(new retrofit2.Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                Log.w(TAG, "onResponse: " + response);
                if(response.isSuccessful()){
                    mDataList.clear();
                    System.out.println("xxxx biboron " + response.body().toString());
                    for(int i = 0;i< response.body().size();i++){
                        System.out.println("xxxx " + response.body().toString());

                        addData(
                                response.body().get(i).getName(),
                                response.body().get(i).getBrand(),
                                response.body().get(i).getModel(),
                                response.body().get(i).getUom(),
                                response.body().get(i).getStock_count(),
                                response.body().get(i).getSpecs(),
                                response.body().get(i).getUnit_buying_price()

                        );
                    }

                    System.out.println("wwwwwwwww total products  "+mDataList.size());

                }
            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                Log.w(TAG, "onFailure: " + t.getMessage());
                System.out.println("xxxx xxxxx error " + t.getMessage());
            }
        });

    }


    /**
     * Builds one Data row from seven product fields and puts it at the top of mDataList. Because
     * each row goes to index 0, a reply of A, B, C ends up shown as C, B, A.
     */
    public void addData(
            String productName,
            String productBrand,
            String productModel,
            String productUom,
            int stockCount,
            String productSpecs,
            int unitBuyPrice

            ){
        Data mData = new Data(
                productName,
                productBrand,
                productModel,
                productUom,
                stockCount,
                productSpecs,
                unitBuyPrice);

        mDataList.add(0, mData);
        // Redraws the whole list once per added row, so a reply of n products triggers n full
        // refreshes.
        mAdapter.notifyDataSetChanged();

        System.out.println("wwww " + productName + productBrand);

    }

}
