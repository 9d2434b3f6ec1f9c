/*
 * Shows one of four reports in a TableView, chosen by the "caller" string in the fragment
 * arguments: a product or low-stock list, a sales invoice list, an inventory list, or a top-sold
 * list. Each report except top-sold sends an asynchronous Retrofit request and turns each reply
 * into flat row objects through addData, addDataInvoice or addDataInventory. It then hands those
 * rows to the matching MyTableAdapter setter and hides the progress bar. The sales and inventory
 * paths also fill drop-down lists on the host activity and ask it to build them, while the
 * top-sold path reads its rows from the host activity instead of the network. initializeRestAPI
 * must run before any request is sent, and onCreateView keeps that order.
 */
package com.ixvobex.shopmanagerpro.tableview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ixvobex.shopmanagerpro.InventoryReport;
import com.ixvobex.shopmanagerpro.ListViewAdaptor;
import com.ixvobex.shopmanagerpro.R;
import com.ixvobex.shopmanagerpro.SalesReport;
import com.ixvobex.shopmanagerpro.TokenManager;
import com.ixvobex.shopmanagerpro.TopSaleActivity;
import com.ixvobex.shopmanagerpro.entities.Data;
import com.ixvobex.shopmanagerpro.entities.Inout;
import com.ixvobex.shopmanagerpro.entities.InvoiceEditResponse;
import com.ixvobex.shopmanagerpro.entities.InvoiceResponse;
import com.ixvobex.shopmanagerpro.entities.InvoiceSearchData;
import com.ixvobex.shopmanagerpro.entities.Product;
import com.ixvobex.shopmanagerpro.entities.ProductTopSold;
import com.ixvobex.shopmanagerpro.network.ApiCustomError;
import com.ixvobex.shopmanagerpro.network.ApiService;
import com.ixvobex.shopmanagerpro.network.ErrorUtils;
import com.ixvobex.shopmanagerpro.network.RetrofitBuilder;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.evrencoskun.tableview.TableView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The arguments Bundle must be set and hold a non-null "caller" string before the view is created,
 * because onCreateView reads it without a check and initializeTableView calls equals on it.
 */
public class MainFragment extends Fragment {

    private final static String LOG_TAG = MainFragment.class.getSimpleName();
    private static final String TAG = "RegisterActivity";

    /**
     * Built without the token, unlike the authenticated services below, which initializeRestAPI
     * creates as separate instances from the same TokenManager.
     */
    ApiService service;
    private ProgressBar mProgressBar;
    Call<List<com.ixvobex.shopmanagerpro.entities.Product>> salesPageCall;
    /**
     * getInvoiceList, searchInvoiceList and searchInventoryList all store their request here, so a
     * new request replaces the reference while an earlier enqueued one still runs and can still
     * deliver its reply.
     */
    Call<InvoiceResponse> invoicelistcall;
    ApiService salePageService;
    ApiService postService;
    ApiService postDataService;
    ApiService invoiceService;
    ProgressBar spinner;
    ApiService pagePatroService;
    /**
     * Rows for the product report. Each successful product reply clears it and refills it.
     */
    private List<Data> mDataList = new ArrayList<>();
    /**
     * Rows shared by the invoice and inventory reports. Each call that fills it clears it first.
     */
    private List<InvoiceSearchData> mDataListInvoice = new ArrayList<>();
    Call<InvoiceEditResponse> singleInvoicecall;
    AwesomeValidation validator;
    TokenManager tokenManager;
    Call<InvoiceResponse> searchInvoiceCall;


    private RecyclerView mRecyclerView;
    private ListViewAdaptor mAdapter;
    private TableView mTableView;
    private MyTableAdapter mTableAdapter;
    SalesReport SR;
    InventoryReport IR;
    TopSaleActivity TR;

    /**
     * A copy of TR.mDataset plus one totals row, rebuilt on each arrangeTopSold call.
     */
    private List<ProductTopSold> mDatasetTopSold;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        // Both views are toggled together by showProgressBar and hideProgressBar.
        mProgressBar = rootView.findViewById(R.id.progressBar);
        mTableView = rootView.findViewById(R.id.my_TableView);

        ((AppCompatActivity)getActivity()).getSupportActionBar().show();

        // getArguments returns null if no Bundle was set, and the next line would then throw.
        Bundle bundle = this.getArguments();
        String caller = bundle.getString("caller");

        // Must come before initializeTableView, which can start requests on salePageService or
        // invoiceService right away.
        initializeRestAPI();
        initializeTableView(mTableView, caller);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
    }

    /**
     * Creates the adapter and routes on caller. "salesreport" and "inventoryreport" must match
     * exactly, and any string containing "topsale" goes to the top-sold list. Every other value
     * falls through to getProductList, where only "listproducts" shows all products and any other
     * value shows the low-stock filter.
     */
    private void initializeTableView(TableView tableView, String caller) {
        // Create TableView Adapter
        mTableAdapter = new MyTableAdapter(getContext());
        tableView.setAdapter(mTableAdapter);
        tableView.setTableViewListener(new MyTableViewListener(tableView));
        //caller can be salesreport, inventoryreport, a topsale caller or a product list caller

        if(caller.equals("salesreport")) {
            // The cast requires the host activity to be a SalesReport, or a ClassCastException is
            // thrown here. The same holds for InventoryReport and TopSaleActivity below.
            SR = (SalesReport) getActivity();
            getInvoiceList();
        }else if(caller.equals("inventoryreport")){
            IR = (InventoryReport) getActivity();
            // Empty strings for every filter give the first, unfiltered inventory load, which also
            // fills the drop-downs.
            searchInventoryList("","","","","");
        }else if(caller.contains("topsale")){
            TR = (TopSaleActivity) getActivity();
            arrangeTopSold();
        }else getProductList(caller);
    }

    /**
     * Sums the list held in TR.mDataset, appends one totals row to a copy of it, and shows the
     * copy, so TR.mDataset never holds a totals row.
     */
    public void arrangeTopSold(){
        mDatasetTopSold = new ArrayList<>(TR.mDataset);
        // total is long so the revenue sum can exceed int range. It adds the rows' total prices,
        // so qty 3 at 250 plus qty 2 at 100 gives total 950, totalQty 5 and totalUnitPrice 350,
        // which is a plain sum of prices rather than an average.
        long total = 0;
        int totalUnitPrice = 0, totalQty = 0;
        for(ProductTopSold p: mDatasetTopSold){
            total += p.total_price;
            totalUnitPrice += p.getNt_unit_sell_price();
            totalQty += p.getQty();
        }
        // The totals row is appended after all data rows, so it comes last in the list handed to
        // the adapter.
        mDatasetTopSold.add(new ProductTopSold(0,"","",""
                , totalQty,totalUnitPrice," Total ", total));
        mTableAdapter.setTopSoldList(mDatasetTopSold);
        // No network call is involved, so the table is shown at once.
        hideProgressBar();
    }

    /**
     * Needs an attached activity, because it reads the "prefs" private SharedPreferences to get
     * the TokenManager. Each authenticated service is a separate instance created from the same
     * token manager.
     */
    public void initializeRestAPI(){
        service = RetrofitBuilder.createService(ApiService.class);
        validator = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);

        tokenManager = TokenManager.getInstance(getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE));
        postService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        pagePatroService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        postDataService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        salePageService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        invoiceService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
    }

    /**
     * Only a successful reply changes the table. An unsuccessful reply or a network failure just
     * logs, and hideProgressBar is not called.
     */
    public void getProductList(String caller){
        System.out.println("All ProductListViewActivity");
        salesPageCall = salePageService.getProducts();
        salesPageCall.enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                Log.w(TAG, "onResponse: " + response);
                if (response.isSuccessful()) {
                    // Cleared before refilling so that a repeated call does not stack a second
                    // copy of the rows.
                    mDataList.clear();
                    System.out.println("xxxx biboron " + response.body().toString());
                    for(int i =0; i < response.body().size();i++){
                        System.out.println("xxxx "  + response.body());
                        //for list product , get all products; for low stock , only show limited stock products
                        if(caller.equals("listproducts") || (response.body().get(i).getStock_count() < 10))
                            addData(response.body().get(i).getName(),response.body().get(i).getBrand()
                                    , response.body().get(i).getModel(), response.body().get(i).getUom()
                                    , response.body().get(i).getStock_count(), response.body().get(i).getSpecs(), response.body().get(i).getUnit_buying_price());

                    }
                    // setUserList rebuilds the column headers, row headers and cells from the
                    // whole list.
                    mTableAdapter.setUserList(mDataList);
                    hideProgressBar();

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
     * Loads all invoices and turns each invoice line that has a product into one table row. Along
     * the way it collects unique products and seller names into the host SalesReport's drop-down
     * lists.
     */
    public void getInvoiceList(){
        System.out.println("All ProductListViewActivity");
        invoicelistcall = invoiceService.getInvoices();
        invoicelistcall.enqueue(new Callback<InvoiceResponse>() {
            @Override
            public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                Log.w(TAG, "onResponse: " + response);
                if (response.isSuccessful()) {
                    mDataListInvoice.clear();
                    //initialize the product list and user list for drop down
                    SR.lproducts.clear();
                    SR.lname.clear();
                    SR.lbrand.clear();
                    SR.luser.clear();
                    // Invoice lines whose product is null are skipped entirely. A seller is
                    // therefore only recorded when at least one of that invoice's lines has a
                    // product.
                    for(int i =0; i < response.body().getData().size();i++){
                        System.out.println("xxxx "  + response.body().getData().get(i).getInvoice() + " customer: " + response.body().getData().get(i).getCustomer().getName());
                        response.body().getData().get(i).getTotal_price();
                        response.body().getData().get(i).getTotal_paid();

                        for(Inout inout: response.body().getData().get(i).getInouts()) {
                            if (inout.getProduct() != null){
                                //add unique product to the list
                                if (!SR.lproducts.contains(inout.getProduct())) {
                                    SR.lproducts.add(inout.getProduct());
                                    //In product drop down, we show only names
                                    SR.lname.add(inout.getProduct().getName());
                                }
                                //add unique sellers to the list
                                if (!SR.luser.contains(response.body().getData().get(i).getUser().getName()))
                                    SR.luser.add(response.body().getData().get(i).getUser().getName());
                                // The total column carries the whole invoice's total price, so it
                                // repeats on every line of the same invoice. Numbers become
                                // strings through concatenation.
                                addDataInvoice(response.body().getData().get(i).getCreated_at(),response.body().getData().get(i).getInvoice()
                                        , response.body().getData().get(i).getCustomer().getName(), inout.getProduct().getName()
                                        , inout.getProduct().getBrand(), inout.getProduct().getModel(),inout.getProduct().getUom()
                                        ,""+inout.getProduct().getUnit_buying_price(), ""+inout.getUnit_sell_price(),
                                        "" + inout.getQuantity(), "" + response.body().getData().get(i).getTotal_price(), response.body().getData().get(i).getUser().getName());
                            }

                        }

                    }
                    //remove duplicate from the name drop down list
                    SR.removeDuplicate(SR.lname);
                    // The placeholder header goes at index 0 and "All" at the end of each list.
                    // Brands get only a header entry.
                    SR.lname.add(0, "Products");
                    SR.lname.add("All");
                    SR.luser.add("All");
                    SR.luser.add(0, "Seller");
                    //add brand list with default name
                    SR.lbrand.add(0, "Brands");
                    // Called only after every list is complete, so the drop-downs are built from
                    // the final contents.
                    SR.setupDropDowns();
                    mTableAdapter.setInvoiceList(mDataListInvoice);
                    hideProgressBar();
                }

            }

            @Override
            public void onFailure(Call<InvoiceResponse> call, Throwable t) {
                Log.w(TAG, "onFailure: " + t.getMessage());
                System.out.println("xxxx xxxxx error " + t.getMessage());

            }
        });
    }

    /**
     * Runs a filtered invoice search for the sales report and rebuilds only the table. The
     * drop-down lists filled by getInvoiceList are left unchanged.
     */
    public void searchInvoiceList(String keyword,String startDate, String endDate, String product, String seller){
        System.out.println("wwww All ProductListViewActivity " + seller + " "  + product +  " " + endDate);
        invoicelistcall = invoiceService.searchInvoicesForReport("1234",keyword, startDate, endDate, product, seller);
        invoicelistcall.enqueue(new Callback<InvoiceResponse>() {
            @Override
            public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                Log.w(TAG, "onResponse: " + response);
                if (response.isSuccessful()) {
                    mDataListInvoice.clear();
                    for(int i =0; i < response.body().getData().size();i++){
                        System.out.println("xxxx "  + response.body().getData().get(i).getInvoice() + " customer: " + response.body().getData().get(i).getCustomer().getName());
                        response.body().getData().get(i).getTotal_price();
                        response.body().getData().get(i).getTotal_paid();

                        for(Inout inout: response.body().getData().get(i).getInouts()) {
                            if (inout.getProduct() != null)
                                    addDataInvoice(response.body().getData().get(i).getCreated_at(),response.body().getData().get(i).getInvoice()
                                    , response.body().getData().get(i).getCustomer().getName(), inout.getProduct().getName()
                                    , inout.getProduct().getBrand(),inout.getProduct().getModel(),inout.getProduct().getUom()
                                    ,""+inout.getProduct().getUnit_buying_price(), ""+inout.getUnit_sell_price(),
                                    "" + inout.getQuantity(), "" + response.body().getData().get(i).getTotal_price(), response.body().getData().get(i).getUser().getName());
                        }

                    }
                    // When no rows match, a single placeholder row of dots and zeros is added so
                    // that the table is never empty.
                    if(mDataListInvoice.size() == 0)
                        addDataInvoice(".......",".........", ".........", ".......", ".....", ".......", ".......", "0", "0"
                                , "0", "0", "");
                    mTableAdapter.setInvoiceList(mDataListInvoice);
                    mTableAdapter.notifyDataSetChanged();
                    hideProgressBar();
                }

            }

            @Override
            public void onFailure(Call<InvoiceResponse> call, Throwable t) {
                Log.w(TAG, "onFailure: " + t.getMessage());
                System.out.println("xxxx xxxxx error " + t.getMessage());

            }
        });
    }


    /**
     * This is a field, not a local, because the anonymous callback adds to it, and locals captured
     * by inner classes must be effectively final. It is reset at the start of every
     * searchInventoryList call and of every reply, so two replies never add up.
     */
    long total_unit_b_price = 0;
    /**
     * Returns without a request until initializeTableView has created the adapter, because the
     * reply writes into it.
     */
    public void searchInventoryList(String keyword, String startDate, String endDate, String product, String seller){
        if(mTableAdapter == null)
            return;
        // Reset here and again in each reply, which the field's own comment already covers.
        total_unit_b_price = 0;
        System.out.println("All InventoryList");
        invoicelistcall = invoiceService.searchInventoryForReport("1234",keyword, startDate, endDate, product, seller);
        invoicelistcall.enqueue(new Callback<InvoiceResponse>() {
            @Override
            public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                Log.w(TAG, "onResponse: " + response);
                if (response.isSuccessful()) {
                    mDataListInvoice.clear();
                    total_unit_b_price = 0;
                    //initialise products list only first time so that doesn't change
                    //while filtering
                    if(!IR.isProductsInitialized) {
                        IR.lproducts.clear();
                        IR.lname.clear();
                        IR.lbrand.clear();
                    }

                    for(int i =0; i < response.body().getData().size();i++){
                        System.out.println("xxxx "  + response.body().getData().get(i).getInvoice() );
                        for(Inout inout: response.body().getData().get(i).getInouts()) {

                            if (inout.getProduct() != null){

                                //add unique product to the list
                                if (!IR.isProductsInitialized && !IR.lproducts.contains(inout.getProduct())) {
                                    IR.lproducts.add(inout.getProduct());
                                    //In product drop down, we show only names
                                   IR.lname.add(inout.getProduct().getName());
                                }
                                //add unique sellers to the list
                                if (!IR.isProductsInitialized && !IR.luser.contains(response.body().getData().get(i).getUser().getName()))
                                    IR.luser.add(response.body().getData().get(i).getUser().getName());

                                // The invoice column is left blank. The total column is buying
                                // price times stock, and the difference column is quantity minus
                                // stock. For example, buying price 40, quantity 10 and stock 3
                                // give total "120" and difference "7", and the running sum grows
                                // by 120.
                                addDataInventory(response.body().getData().get(i).getCreated_at(),""
                                        , inout.getProduct().getName()
                                        , inout.getProduct().getBrand(),inout.getProduct().getModel(),inout.getProduct().getUom()
                                        ,""+inout.getUnit_sell_price(),""+inout.getProduct().getUnit_buying_price(),
                                        "" + inout.getQuantity(), "" + inout.getProduct().getUnit_buying_price()*inout.getStock(), response.body().getData().get(i).getUser().getName(), "" + inout.getStock(), ""+(inout.getQuantity()-inout.getStock()));
                                total_unit_b_price += inout.getProduct().getUnit_buying_price()*inout.getStock();
                            }

                        }

                    }
                    // The sum row is appended last. Its sum goes in the total slot and the "Total:
                    // " label goes in the stock slot.
                    addDataInventory("", "", "", "",""
                            ,"","","","",""+total_unit_b_price, "", "Total: ","");

                    //add default entries to the drop downs and set them up once
                    if(!IR.isProductsInitialized) {
                        IR.removeDuplicate(IR.lname);

                        IR.lname.add(0, "Product");
                        IR.lbrand.add(0, "Brand");
                        IR.lname.add("All");
                        IR.setupDropDowns();
                        IR.isProductsInitialized = true;
                    }
                    System.out.println(" data count: " + mDataListInvoice.size());
                    mTableAdapter.setInventoryList(mDataListInvoice);
                    hideProgressBar();
                }else{
                    Log.d("Login_call", response.code() + "");
                    RetrofitBuilder errorService = new RetrofitBuilder();
                    ApiCustomError apiCustomError = ErrorUtils.parseError(errorService,response);
                    Log.d("Login_call_error",apiCustomError.toString() + " " +apiCustomError.getStatus());
                }

            }

            @Override
            public void onFailure(Call<InvoiceResponse> call, Throwable t) {
                Log.w(TAG, "onFailure: " + t.getMessage());
                System.out.println("xxxx xxxxx error " + t.getMessage());

            }
        });
    }

    /**
     * Inserts at index 0, so the table lists products in reverse of the reply order.
     */
    public void addData(String name, String brand, String model, String uom, int stock, String description, int price){

        Data data = new Data(name, brand,model,uom,stock,description, price);
        mDataList.add(0,data);
        System.out.println("wwww " + name +  brand);
    }

    /**
     * Also inserts at index 0, so invoice rows appear in reverse of the reply order.
     */
    public void addDataInvoice(String created_at, String invoice, String customer, String productName, String brand,
                               String model, String uom, String unit_buying_price, String unit_sell_price, String quantity, String total, String user){
        InvoiceSearchData data = new InvoiceSearchData(created_at,invoice, customer, productName, brand, model, uom,unit_buying_price, unit_sell_price, quantity, total, user);
        mDataListInvoice.add(0,data);
        System.out.println("wwww " + invoice + " " + total);
    }

    /**
     * Unlike addDataInvoice, this appends and so keeps the reply order, which puts the inventory
     * totals row at the end. The parameter order also differs: there is no customer, and the sell
     * price comes before the buying price.
     */
    public void addDataInventory(String created_at, String invoice, String productName, String brand,
                               String model, String uom, String unit_sell_price,String unit_buying_price,  String quantity, String total, String user, String stock, String difference){
        InvoiceSearchData data = new InvoiceSearchData(created_at,invoice,  productName, brand, model, uom,unit_sell_price,unit_buying_price, quantity, total, user, stock, difference);
        mDataListInvoice.add(data);
    }

    /**
     * INVISIBLE rather than GONE keeps the table's layout space while the progress bar shows.
     */
    public void showProgressBar(){
        mProgressBar.setVisibility(View.VISIBLE);
        mTableView.setVisibility(View.INVISIBLE);
    }

    public void hideProgressBar(){
        mProgressBar.setVisibility(View.INVISIBLE);
        mTableView.setVisibility(View.VISIBLE);
    }

    private void postRequest() {

    }


    public void prepareAdapterView() {

    }
}
