/*
 * Runs a purchase-entry screen: it downloads the shop's products, offers them as four linked
 * spinners (product type, brand, model, unit), and gathers the chosen item with quantity, unit
 * buying price, specs and supplier details into a list that is posted with a chosen date. Picking
 * a product type refills the brand spinner from the downloaded products, and picking a brand
 * refills the model spinner. Dialogs let the user add a spinner entry locally or rename one, and a
 * rename is sent to the server for every matching product. The lists, the current selections and
 * their positions are shared fields that the spinner listener, the dialogs and the form check all
 * read and write.
 */
package com.ixvobex.shopmanagerpro;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvobex.shopmanagerpro.entities.AccessToken;
import com.ixvobex.shopmanagerpro.entities.BuyProduct;
import com.ixvobex.shopmanagerpro.entities.EditProduct;
import com.ixvobex.shopmanagerpro.entities.FooResponse;
import com.ixvobex.shopmanagerpro.entities.PageResponse;
import com.ixvobex.shopmanagerpro.entities.Product;
import com.ixvobex.shopmanagerpro.network.ApiCustomError;
import com.ixvobex.shopmanagerpro.network.ApiService;
import com.ixvobex.shopmanagerpro.network.ErrorUtils;
import com.ixvobex.shopmanagerpro.network.RetrofitBuilder;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductInputActivity extends BaseActivity {
    private static final String TAG = "RegisterActivity";
    ApiService service;
    AwesomeValidation validator;

    @BindView(R.id.specs)       EditText txtspecs;
    @BindView(R.id.supplier_details) EditText txtsupplierdetails;
    @BindView(R.id.total)       EditText txtstockcount;
    @BindView(R.id.unit_buying_price) EditText txtunitbuyingprice;
    @BindView(R.id.total_amount) EditText txttotalpaid;
    @BindView(R.id.tv_brands)    TextView tv_brands;
    @BindView(R.id.tv_names)     TextView tv_names ;
    @BindView(R.id.tv_uom)       TextView tv_uom ;
    @BindView(R.id.tv_modes)     TextView tv_models ;
    @BindView(R.id.tot)          TextView tot;
    @BindView(R.id.buttonNext) Button btnSubmit;
    @BindView(R.id.txtDate)      TextView txtDate;

    TokenManager tokenManager;
    ApiService pagePatroService;
    ApiService pageService;
    ApiService postService;
    ApiService postDataService;
    ApiService salePageService;
    ApiService fooService;
    Call<PageResponse> pagePatroCall;
    Call<AccessToken> call;
    Call<FooResponse> fooCall;

    private ProgressDialog pd;

    @BindView(R.id.sp_namesDropdown)  Spinner sp_namesDropdown;
    @BindView(R.id.sp_brandsDropdown) Spinner sp_brandsDropdown;
    @BindView(R.id.sp_modelsDropdown) Spinner sp_modelsDropdown;
    @BindView(R.id.sp_uoMDropdown)    Spinner sp_uomsDropdown;

    /**
     * Spinner positions of the current selections, used by editSpinText to overwrite the entry in
     * place; 0 means the hint row.
     */
    int nt_selected_pos_name,nt_selected_pos_uom,nt_selected_pos_brand,nt_selected_pos_model;

    /**
     * Every product from the last successful download; brand and model lists are rebuilt by
     * filtering it, and renames change its entries in place.
     */
    List<Product> lproducts;
    /**
     * Backing lists for the four spinners; once setupheaders has run, index 0 of each is the hint
     * text that the spinner listener uses to tell the spinners apart.
     */
    public List<String> lname;
    public List<String> lbrand;
    public List<String> lmodel;
    public List<String> luom;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    Call<PageResponse> pageCall;

    /**
     * Rename payload built by prepareForEdit and sent by editProducts; it is cleared after each
     * download, so the call made then sends an empty list.
     */
    List<EditProduct> leditproducts;
    AlertDialog.Builder builder;
    EditText input;
    /**
     * Current selection per spinner; a value containing its hint string means nothing is chosen,
     * which edit buttons and checkFormValidity both test.
     */
    String str_selected_brand, str_selected_model, str_selected_uom, str_selected_name;

    /**
     * Items gathered by addmore and onSellItem; postDataToServer sends all of them in one request.
     */
    List<BuyProduct> buyProducts;

    /**
     * strDateFrom is the date sent with the purchase, always yyyy-MM-dd. pickerDateString is the
     * last picked date in HALF_MONTH_DATE_FORMAT and stays null until the picker is used.
     */
    String pickerDateString,strDateFrom;
    public static String HALF_MONTH_DATE_FORMAT = "MMM dd, yyyy";
    public static String ST_PLEASE_SELECT_PRODUCT = "Select Product Type";
    public static String ST_PLEASE_SELECT_BRAND = "Select Brand";
    public static String ST_PLEASE_SELECT_MODEL = "Select Model";
    public static String ST_PLEASE_SELECT_UOM = "Select UoM";
    Call<List<Product>> salesPageCall;
    Call<String> postDataCall;
    Call<EditProduct> editListOfProductsCall;

    /**
     * Binds the views, creates empty spinner lists and sets the date label to today; loading is
     * left to onStart so it runs each time the screen becomes visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_input_layout);
        super.onCreateDrawer(this);

        ButterKnife.bind(this);

        lproducts = new ArrayList<Product>();
        leditproducts = new ArrayList<EditProduct>();
        lbrand = new ArrayList<String>();
        lmodel = new ArrayList<String>();
        lname = new ArrayList<String>();
        luom = new ArrayList<String>();

        TokenManager userTokenManager =  TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));
        String displayName = userTokenManager.getUserDetails().getShop_name() + " " + userTokenManager.getUserDetails().getShop_address() + ", " + userTokenManager.getUserDetails().getUser_name();

        //setting the date text
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // The label uses the device's default locale, while the posted date below uses Locale.US
        // so the server gets ASCII digits.
        SimpleDateFormat df = new SimpleDateFormat(HALF_MONTH_DATE_FORMAT);
        String formattedDate = df.format(c.getTime());

        txtDate.setText(formattedDate);
        DateFormat forPost = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        strDateFrom  = forPost.format(c.getTime());

    }

    /**
     * Builds a fresh adapter and listener on each of the four spinners from the current lists;
     * call it only after setupheaders so each list starts with its hint.
     */
    public void setupDropDowns(){

        setProductTypesDropdown(lname,sp_namesDropdown);
        setProductTypesDropdown(lbrand,sp_brandsDropdown);
        setProductTypesDropdown(lmodel,sp_modelsDropdown);
        setProductTypesDropdown(luom,sp_uomsDropdown);
    }

    /**
     * Wraps the given list in an adapter whose first row is a gray, unselectable hint, and
     * attaches the shared selection listener; it is called again each time a list changes,
     * replacing the old adapter.
     */
    public void setProductTypesDropdown(final List<String> litems , Spinner sp_dropdown) {

        // The collapsed spinner shows the text through the collapsed_spinner_reports layout, and
        // the adapter reads the same list object that the caller later mutates.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(ProductInputActivity.this, R.layout.spinner_item, litems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View v = inflater.inflate(R.layout.collapsed_spinner_reports, parent, false);
                TextView tv = v.findViewById(R.id.value);
                tv.setText(litems.get(position));
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            // Because row 0 is disabled, the listener only sees position 0 when the spinner first
            // lays out or is reset, and it ignores that case.
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
        };

        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
        sp_dropdown.setAdapter(spinnerAdapter);

        sp_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {

                // One listener serves all four spinners, so the text of row 0 decides which one
                // fired: "Product" for type, "Brand" for brand, then the model and unit hints.
                if( position != 0 ) {
                    String sp_hintcheck = (String) arg0.getItemAtPosition(0);
                    if (sp_hintcheck.contains("Product")) {
                        System.out.println("wwwwwwwww Product selected " + position);

                        // The position indexes lname directly because the adapter was built from
                        // this very list.
                        str_selected_name = lname.get(position);
                        nt_selected_pos_name = position;
                        // A brand or model picked for another type no longer holds.
                        str_selected_brand = ST_PLEASE_SELECT_BRAND;
                        str_selected_model = ST_PLEASE_SELECT_MODEL;
                        // create adapter for brand here

                        lbrand.clear(); // empty the list

                        // For example, picking type "Phone" gathers the brand of every product
                        // named "Phone"; duplicates are removed before the hint goes back to index
                        // 0, since the HashSet would otherwise reorder the hint.
                        for (Product product: lproducts){
                            if(product.getName().equals(str_selected_name)) {
                                lbrand.add(product.getBrand());
                            }
                        }
                        removeDuplicate(lbrand);
                        lbrand.add(0, ST_PLEASE_SELECT_BRAND);

                        setProductTypesDropdown(lbrand,sp_brandsDropdown);

                    } else if (sp_hintcheck.contains("Brand")) {
                        System.out.println("wwwwwwwww Brand selected " + position);

                        // The model list is filtered on both the chosen type and the chosen brand,
                        // so a brand shared by two types only lists the models of the selected
                        // type.
                        str_selected_brand = lbrand.get(position);
                        nt_selected_pos_brand = position;
                        str_selected_model = ST_PLEASE_SELECT_MODEL;

                        lmodel.clear(); // empty the list
                        for (Product product: lproducts){
                            if(product.getName().equals(str_selected_name) && product.getBrand().equals(str_selected_brand)) {
                                lmodel.add(product.getModel());
                            }
                        }
                        removeDuplicate(lmodel);
                        lmodel.add(0, ST_PLEASE_SELECT_MODEL);

                        setProductTypesDropdown(lmodel,sp_modelsDropdown);
                    } else if (sp_hintcheck.contains(ST_PLEASE_SELECT_MODEL)) {
                        System.out.println("wwwwwwwww User selected " + position);
                        str_selected_model = lmodel.get(position);
                        nt_selected_pos_model = position;
                    } else if (sp_hintcheck.contains(ST_PLEASE_SELECT_UOM)) {
                        str_selected_uom = luom.get(position);
                        nt_selected_pos_uom = position;
                    }
                    System.out.println("wwwwwwwww I am bullshit");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
        sp_dropdown.setAdapter(spinnerAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            sp_dropdown.setLayoutMode(ViewGroup.LAYOUT_MODE_CLIP_BOUNDS);
        }
    } //end of method setProductTypesDropdown

    /**
     * Runs on every return to this screen, so the product list, the form and the purchase list are
     * rebuilt each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        btnSubmit.setVisibility(View.VISIBLE);
        // Blocks the screen until the product list loads. getCurrentProductsList dismisses it
        // whatever the answer.
        pd = ProgressDialog.show(this, null, "Processing" );
        pd.setCanceledOnTouchOutside(false);

        // The services must exist before getCurrentProductsList uses salePageService, and fields
        // are cleared before the text watchers are attached.
        initializeServicesForRestAPI();
        emptyAllInputFields();
        getCurrentProductsList();
        checkMultiplication();
    }

    public void initializeServicesForRestAPI(){

        service = RetrofitBuilder.createService(ApiService.class);
        validator = new AwesomeValidation(ValidationStyle.TEXT_INPUT_LAYOUT);
        //getting token manager
        tokenManager =  TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));
        //passing token manager to retrofit builder
        postService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        pagePatroService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        //creating services
        postDataService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        salePageService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
        // Recreated on every onStart, so items collected with Add More are dropped if the user
        // leaves and comes back before submitting.
        buyProducts = new ArrayList<BuyProduct>();
    }

    /**
     * The total is cleared last: once watchers exist, clearing price and quantity writes "0" into
     * the total, and this last step blanks it again.
     */
    public void emptyAllInputFields(){

        txtspecs.setText("");
        txtsupplierdetails.setText("");
        txtstockcount.setText("");
        txtunitbuyingprice.setText("");
        txttotalpaid.setText(""); //empties the automatically added values as well.

    }

    /**
     * Fetches all products asynchronously; on success it refills lproducts, lname and luom, strips
     * duplicates, adds hints and rebuilds the spinners, and on either outcome it closes the
     * progress dialog.
     */
    public void getCurrentProductsList(){

        System.out.println("wwww All Products");
        salesPageCall = salePageService.getProducts();
        salesPageCall.enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                Log.w(TAG, "onResponse: "+response);
                if (response.isSuccessful()) {

                    //empty the list if not empty
                    clearAllLists();
                    pd.dismiss();
                    System.out.println("wwww biboron " + response.body().toString());
                    leditproducts.clear();
                    for (int i=0; i< response.body().size(); i++){

                        // Brands and models aren't collected here; they are filled only when a
                        // type or brand is picked.
                        lproducts.add(response.body().get(i));
                        lname.add(response.body().get(i).getName());
                        luom.add(response.body().get(i).getUom());
                        System.out.println("wwww " + String.valueOf(response.body()));
                    }

                    // This order matters: de-duplicate, then insert hints at index 0, then build
                    // adapters whose listener reads row 0.
                    removeAllDuplicates();
                    editProducts();
                    setupheaders();
                    setupDropDowns();

                } else {
                    pd.dismiss();
                } //end of if
            } //end of onResponse

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                Log.w(TAG, "onFailure: "+t.getMessage());

                System.out.println("wwww xxxxx error " + t.getMessage());
                pd.dismiss();
            }
        });
    }

    /**
     * Puts the hint at index 0 of each list and resets every selection to its hint and position 0,
     * so the edit buttons and the form check treat nothing as chosen.
     */
    public void setupheaders(){

        lname.add(0, ST_PLEASE_SELECT_PRODUCT);
        lbrand.add(0, ST_PLEASE_SELECT_BRAND);
        lmodel.add(0, ST_PLEASE_SELECT_MODEL);
        luom.add(0, ST_PLEASE_SELECT_UOM);
        str_selected_name = ST_PLEASE_SELECT_PRODUCT;
        str_selected_brand = ST_PLEASE_SELECT_BRAND;
        str_selected_model = ST_PLEASE_SELECT_MODEL;
        str_selected_uom = ST_PLEASE_SELECT_UOM;
        nt_selected_pos_name = 0;
        nt_selected_pos_brand = 0;
        nt_selected_pos_model = 0;
        nt_selected_pos_uom = 0;
    }

    /**
     * Sends leditproducts with the "actionedit" action; the reply is only logged, so local lists
     * and products stay renamed whatever the server answers.
     */
    public void editProducts(){

        editListOfProductsCall = salePageService.editProducts(leditproducts,0,0,0,"","","actionedit");
        editListOfProductsCall.enqueue(new Callback<EditProduct>() {
            @Override
            public void onResponse(Call<EditProduct> call, Response<EditProduct> response) {
                if (response.isSuccessful()) {
                    System.out.println("xxxx data edit success " + response.body().toString());

                }else{
                    System.out.println("xxxx data post fail " + String.valueOf(response.body()));
                    // An error body is expected to be JSON with error.message; a body that isn't
                    // JSON or can't be read only prints a stack trace.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        System.out.println( "wwww error is "  + jObjError.getJSONObject("error").getString("message"));
                    } catch (JSONException e) {

                        e.printStackTrace();
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<EditProduct> call, Throwable t) {
                Log.w(TAG, "onFailure: "+t.getMessage());
                System.out.println("xxxx data post fail "+t.getMessage());


            }
        });
    }
    /**
     * leditproducts isn't cleared here; onResponse clears it separately.
     */
    public void clearAllLists(){
        lproducts.clear();
        lname.clear();
        lbrand.clear();
        lmodel.clear();
        luom.clear();
    }

    /**
     * Only type and unit lists are filled straight from the download; brand and model lists are
     * de-duplicated when they are built in the spinner listener.
     */
    public void removeAllDuplicates(){
        removeDuplicate(lname);
        removeDuplicate(luom);
    }

    /**
     * Removes repeats in place through a HashSet, so the surviving order is the set's iteration
     * order, not the original order; for example ["b","a","b"] keeps one "b" and one "a" in
     * whatever order the set gives.
     */
    public void removeDuplicate(List<String> listWithDuplicateElements) {

        /* Set of all attributes */
        Set<String> listwithoutDuplicates = new HashSet<String>();

        /* Adding attributes to the set
           this will remove duplicate attributes */
        listwithoutDuplicates.addAll(listWithDuplicateElements);

        /* Removing all attributes from Attributes */
        listWithDuplicateElements.clear();

        /*Add the attributes from attr_set
         to original list*/
        listWithDuplicateElements.addAll(listwithoutDuplicates);
    }

    /**
     * "OK" is a list item rather than a button; AlertDialog closes on an item click, so the empty
     * listener is enough.
     */
    public void showAlertNetworkNotAvailable(Activity activity){

        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        ad.setTitle("You dont have internet connection!");
        ad.setItems(new String[]{"OK"},
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        ad.create().show();
    }

    /**
     * Appends a typed entry to the spinner picked by index (0 type, 1 brand, 2 model, 3 unit) and
     * selects it; nothing is sent to the server and lproducts is unchanged, so a new type has no
     * brands when it is picked.
     */
    public void setSpinText(String addedText, int whatsAdded){

        switch (whatsAdded) {

            case 0:
                lname.add(addedText);
                setProductTypesDropdown(lname, sp_namesDropdown);
                sp_namesDropdown.setSelection(lname.size()-1);
                break;

            case 1:
                lbrand.add(addedText);
                setProductTypesDropdown(lbrand, sp_brandsDropdown);
                sp_brandsDropdown.setSelection(lbrand.size()-1);
                break;

            case 2:
                lmodel.add(addedText);
                setProductTypesDropdown(lmodel, sp_modelsDropdown);
                sp_modelsDropdown.setSelection(lmodel.size()-1);
                break;

            case 3:
                luom.add(addedText);
                setProductTypesDropdown(luom, sp_uomsDropdown);
                sp_uomsDropdown.setSelection(luom.size()-1);
                break;
        }
    }

    /**
     * Overwrites the currently selected entry of the indexed spinner with the new text and keeps
     * the same position selected; str_selected_* is updated first so the form and later edits see
     * the new value.
     */
    public void editSpinText(String addedText, int whatsAdded){

        switch (whatsAdded) {

            case 0:
                str_selected_name = addedText;
                // If the hint is selected, position 0 would be overwritten, but the edit buttons
                // return early in that case.
                lname.set(nt_selected_pos_name,addedText);
                setProductTypesDropdown(lname, sp_namesDropdown);
                sp_namesDropdown.setSelection(nt_selected_pos_name);
                break;

            case 1:
                str_selected_brand = addedText;
                lbrand.set(nt_selected_pos_brand,addedText);
                setProductTypesDropdown(lbrand, sp_brandsDropdown);
                sp_brandsDropdown.setSelection(nt_selected_pos_brand);
                break;

            case 2:
                str_selected_model = addedText;
                lmodel.set(nt_selected_pos_model,addedText);
                setProductTypesDropdown(lmodel, sp_modelsDropdown);
                sp_modelsDropdown.setSelection(nt_selected_pos_model);
                break;

            case 3:
                str_selected_uom = addedText;
                luom.set(nt_selected_pos_uom,addedText);
                setProductTypesDropdown(luom, sp_uomsDropdown);
                sp_uomsDropdown.setSelection(nt_selected_pos_uom);
                break;
        }
    }

    /**
     * One dialog serves adding and renaming: job is the positive button label and also picks the
     * action, with "Edit" renaming and anything else adding, while index picks the spinner as in
     * setSpinText.
     */
    public void buildAlertDialog(String title,final String job , final int index , final String txt_to_show) {

        builder = new AlertDialog.Builder(this);
        builder.setTitle(title);

        // Set up the input
        input = new EditText(this);
        // Specify the type of input expected;
        input.setEnabled(true);
        input.setText(txt_to_show);
        input.setInputType(InputType.TYPE_CLASS_TEXT);

        builder.setView(input);

        // Set up the buttons
        builder.setPositiveButton(job, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Submitting unchanged text does nothing; for Add the starting text is empty, so
                // an empty entry is never added.
                if(!input.getText().toString().equals(txt_to_show)) {
                    // Renames update the spinner first and then build and send the server edit;
                    // prepareForEdit filters only on the levels above the edited one, so the
                    // updated selection doesn't change which products match.
                    if(job.equals("Edit")){
                        //non preemptive editing of ui
                        editSpinText(input.getText().toString(), index);
                        //preemptive editing of ui when response gives success
                        prepareForEdit(txt_to_show,input.getText().toString(),index);
                    }else{
                        // Added text is trimmed; renamed text is passed as typed.
                        setSpinText(input.getText().toString().trim(), index);
                    }
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();

    }

    /**
     * Builds one EditProduct per downloaded product whose edited field equals oldValue within the
     * current selection above it, copies the other fields unchanged, also renames the local
     * product, then sends the batch.
     */
    public void prepareForEdit(String oldValue, String newValue, int index){

        // For example, renaming brand "A" to "B" while type "Phone" is selected gives one entry
        // per product with name "Phone" and brand "A", each carrying its id and brand "B".
        leditproducts.clear();
        switch (index) {

            case 0:
                for (Product product: lproducts){
                    if(product.getName().equals(oldValue))  {
                        EditProduct editProduct = new EditProduct();
                        editProduct.setId(product.getId());
                        editProduct.setName(newValue);
                        // Renaming the local product too keeps later brand and model filtering in
                        // line with the new name without a reload.
                        product.setName(newValue);
                        editProduct.setBrand(product.getBrand());
                        editProduct.setModel(product.getModel());
                        editProduct.setUom(product.getUom());
                        leditproducts.add(editProduct);
                    }
                }
                break;

            case 1:
                for (Product product: lproducts){
                    if(product.getBrand().equals(oldValue) && product.getName().equals(str_selected_name))  {
                        EditProduct editProduct = new EditProduct();
                        editProduct.setId(product.getId());
                        editProduct.setName(product.getName());
                        editProduct.setBrand(newValue);
                        product.setBrand(newValue);
                        editProduct.setModel(product.getModel());
                        editProduct.setUom(product.getUom());
                        leditproducts.add(editProduct);
                    }
                }
                break;

            case 2:
                for (Product product: lproducts){
                    if(product.getModel().equals(oldValue) && product.getName().equals(str_selected_name) && product.getBrand().equals(str_selected_brand)) {
                        EditProduct editProduct = new EditProduct();
                        editProduct.setId(product.getId());
                        editProduct.setName(product.getName());
                        editProduct.setBrand(product.getBrand());
                        editProduct.setModel(newValue);
                        product.setModel(newValue);
                        editProduct.setUom(product.getUom());
                        leditproducts.add(editProduct);
                    }
                }
                break;

            case 3:
                for (Product product: lproducts){
                    if(product.getUom().equals(oldValue) && product.getName().equals(str_selected_name)
                            && product.getBrand().equals(str_selected_brand) &&
                            product.getModel().equals(str_selected_model)) {
                        EditProduct editProduct = new EditProduct();
                        editProduct.setId(product.getId());
                        editProduct.setName(product.getName());
                        editProduct.setBrand(product.getBrand());
                        editProduct.setModel(product.getModel());
                        editProduct.setUom(newValue);
                        product.setUom(newValue);
                        leditproducts.add(editProduct);
                    }
                }

                break;
        }
        // Sent even when no product matched, as with an entry that was only added locally; then
        // the list is empty.
        editProducts();
    }

    /**
     * Add dialogs start with an empty field, which is also the text that counts as unchanged.
     */
    public void buildAlertDialog(String title, String job , int index) {

        buildAlertDialog(title,job,index,"");

    }
    @OnClick(R.id.BaddName)
    public void addname(){
        buildAlertDialog("New Product","Add",0);
    }

    @OnClick(R.id.BaddBrand)
    public void addBrand(){
        buildAlertDialog("New Brand","Add",1);
    }

    @OnClick(R.id.BaddModel)
    public void addModel(){
        buildAlertDialog("New Model","Add",2);
    }

    @OnClick(R.id.BaddUoM)
    public void addUom(){
        buildAlertDialog("New Uom","Add",3);
    }

    /**
     * Each edit button does nothing while its spinner shows the hint, so editSpinText never
     * overwrites a hint row.
     */
    @OnClick(R.id.editProductBtn)
    public void edtName(){
        if(str_selected_name.contains(ST_PLEASE_SELECT_PRODUCT)){
            return;
        }
        buildAlertDialog("Edit Product","Edit",0, str_selected_name);
    }

    @OnClick(R.id.editBrandBtn)
    public void edtBrand(){
        if(str_selected_brand.contains(ST_PLEASE_SELECT_BRAND)){
            return;
        }
        buildAlertDialog("Edit Brand","Edit",1, str_selected_brand);
    }

    @OnClick(R.id.editModelBtn)
    public void editModel(){

        if(str_selected_model.contains(ST_PLEASE_SELECT_MODEL)){
            return;
        }
        buildAlertDialog("Edit Model","Edit",2, str_selected_model);
    }

    @OnClick(R.id.editUoMBtn)
    public void editUom(){

        if(str_selected_uom.contains(ST_PLEASE_SELECT_UOM)){
            return;
        }
        buildAlertDialog("Edit Uom","Edit",3, str_selected_uom);
    }

    private void handleErrors(ResponseBody response) {
        Log.w(TAG, "handle error: "+response);
    }

    /**
     * Submits the purchase: validation first, then the button is hidden and a progress dialog
     * blocks the screen so the request isn't sent twice while it runs.
     */
    @OnClick(R.id.buttonNext)
    public void onSellItem(){

        if (!checkFormValidity()){
            return;
        }

        //Make the progress bar visible and disable the submit button to prevent multiple calls to server
        //while fetching data from server
        btnSubmit.setVisibility(View.GONE);
        pd = ProgressDialog.show(this, null, "Processing" );
        pd.setCanceledOnTouchOutside(false);

        System.out.println("xxxx api call with send new product");
        // getCurrentFocus is only read while the keyboard reports it is accepting text, which
        // implies a focused view exists.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // The current form is added to the list before posting, so items from earlier Add More
        // presses and this one go in the same request.
        addProductToBuyingArrayList();
        postDataToServer(false);
    }

    /**
     * Shows an error icon with the message on the given view and clears it 4.5 s later on the main
     * thread's handler.
     */
    public void seterrortext(final TextView errorview , String errortext){
        System.out.println("xxxx setting error text "+errortext);
        errorview.setError(errortext);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                errorview.setError(null); // this is just to remove the error icon again
            }
        }, 4500);
    }

    /**
     * Checks that type, brand, model and unit are chosen and that price and quantity are filled,
     * returning false on any gap; spinner gaps are joined into one message on the type label, and
     * field gaps are marked on the fields themselves.
     */
    public boolean checkFormValidity(){

        String error =  "";
        boolean oktohit = true;

        // The test is "contains the hint" rather than equality, so an entry renamed to text
        // holding a hint also counts as unselected.
        if (str_selected_name.length()<1 || str_selected_name.contains("Select Product Type")){
            error = "Select "+"Product";
            oktohit = false;
        }

        System.out.println("xxxx selected brand value "+str_selected_brand);
        // For example, missing type and unit give "Select Product, UOM": the first gap starts the
        // text and later ones are appended after a comma.
        if (str_selected_brand.length()<1 || str_selected_brand.contains("Select Brand")){
            if (error.isEmpty()){
                error = error + "Select "+"Brand";
            }else {
                error = error + ", "+ "Brand";
            }
            oktohit = false;
        }

        if (str_selected_model.length()<1 || str_selected_model.contains("Select Model")){
            if (error.isEmpty()){
                error = error + "Select "+"Model";
            }else {
                error = error + ", "+ "Model";
            }
            oktohit = false;
        }

        // Only emptiness is checked; whether the text parses as an int is left to
        // addProductToBuyingArrayList.
        if (txtunitbuyingprice.getText().toString().length() < 1){
            txtunitbuyingprice.setError("Please provide buying price");
            oktohit = false;
        }

        if (str_selected_uom.length()<1 || str_selected_uom.contains(ST_PLEASE_SELECT_UOM)){
            if (error.isEmpty()){
                error = error + "Select "+"UOM";
            }else {
                error = error + ", "+ "UOM";
            }
            oktohit = false;
        }

        if (txtstockcount.getText().toString().length() <1){
            txtstockcount.setError("Please provide quantity");
            oktohit = false;
        }

        // A message is shown only for spinner gaps; price and quantity already carry their own
        // field errors.
        if (!error.isEmpty()) {
            seterrortext(tv_names, error);

        }
        return oktohit;
    }

    /**
     * Keeps the total equal to unit price times quantity by recomputing it whenever either field
     * changes; an empty field counts as 0, so price "12" with no quantity shows 0, and quantity
     * "3" then shows 36.
     */
    public void checkMultiplication(){

        txtunitbuyingprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Integer.parseInt throws NumberFormatException for text that is not a whole int,
                // including values above Integer.MAX_VALUE.
                int firstvalue = Integer.parseInt((!txtunitbuyingprice.getText().toString().isEmpty() ?
                        txtunitbuyingprice.getText().toString(): "0"));
                int  secondvalue = Integer.parseInt((!txtstockcount.getText().toString().isEmpty() ?
                        txtstockcount.getText().toString(): "0"));
                // The product is int arithmetic, so a result past Integer.MAX_VALUE wraps around
                // instead of growing.
                int result = firstvalue * secondvalue;
                txttotalpaid.setText(Integer.toString(result));
                System.out.println(txttotalpaid.getText().toString());


            }
        });
        // Same computation as the price watcher, so editing either field refreshes the total.
        txtstockcount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                int firstvalue = Integer.parseInt((!txtunitbuyingprice.getText().toString().isEmpty() ?
                        txtunitbuyingprice.getText().toString(): "0"));
                int  secondvalue = Integer.parseInt((!txtstockcount.getText().toString().isEmpty() ?
                        txtstockcount.getText().toString(): "0"));
                int result = firstvalue*secondvalue;
                txttotalpaid.setText(Integer.toString(result));
            }
        });
    }

    /**
     * Posts every gathered item with the chosen date and the current 24-hour time; on success it
     * moves to LandingActivity, and on an error reply it shows the parsed error in the progress
     * dialog and restores the submit button.
     */
    public void postDataToServer(boolean fortaxref){

        //Get current time
        Date  c = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.US);
        System.out.println("ooooo " +buyProducts);


        String timenow = df.format(c);
        // strDateFrom is today unless the picker changed it, and it is in yyyy-MM-dd form.
        postDataCall  = postDataService.postProducts(buyProducts,strDateFrom,timenow);
        postDataCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Log.w(TAG, "oooo onResponse: "+response + "" +
                        " body " +response.body());
                if (response.isSuccessful()){
                    Log.w(TAG, "oooo onResponse: "+response.body());
                    System.out.println("oooo data post success "+call.toString() + response.body());
                    if(pd != null)
                        pd.dismiss();
                    moveToNextActivity();

                }else {
                    System.out.println("ooo data post fail "+response.errorBody());

                    Log.d("Login_call", response.code() + "");
                    // An error reply keeps the dialog open with the message for 4.5 s before
                    // closing it, and the button is shown again so the user can resend.
                    ApiCustomError apiCustomError = ErrorUtils.parseError(new RetrofitBuilder(), response);
                    Log.d("Login_call_error", apiCustomError.toString() + " " + apiCustomError.getStatus());
                    pd.setMessage("Error: " + apiCustomError.toString());
                    btnSubmit.setVisibility(View.VISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if(pd != null)
                                pd.dismiss();
                        }
                    }, 4500);

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                Log.w(TAG, "onFailure: "+t.getMessage());
                System.out.println("xxxx data post fail "+t.getMessage());
                // Shows the button again so the user can retry after a network failure; the dialog
                // shows the error and closes 5.5 s later.
                btnSubmit.setVisibility(View.VISIBLE);
                ErrorUtils.failureErrorHandle(pd, t);

            }
        });
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing LandingActivity in the
     * task, this screen included, instead of stacking a new copy on top of them.
     */
    public void moveToNextActivity(){
        Intent intent;

        intent = new Intent(ProductInputActivity.this, LandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Opens a date picker set to today, or to the last picked date if there is one; a pick updates
     * both the shown label and the posted date.
     */
    private void showDatePickerDialog(final TextView dateInputField, boolean isLastSelectedFrom) {

        final Calendar c = Calendar.getInstance();
        final Calendar dpdCalendar =  Calendar.getInstance();

        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker arg0, int year, int month, int day) {

                dpdCalendar.set(Calendar.YEAR,year);
                dpdCalendar.set(Calendar.MONTH,month);
                dpdCalendar.set(Calendar.DAY_OF_MONTH,day);

                //apply a formatting for display in the textbox

                SimpleDateFormat halfMonthBasisDateFormat = new SimpleDateFormat(HALF_MONTH_DATE_FORMAT, Locale.US);
                // Locale.US here matches the parser in getDateInDigits, so a date written here can
                // be read back; the label set in onCreate never reaches that parser, because
                // pickerDateString stays null until a pick.
                pickerDateString = halfMonthBasisDateFormat.format(dpdCalendar.getTime());

                dateInputField.setText(pickerDateString);

                // The posted form is built from the same calendar, so the label and the sent date
                // always describe the same day.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                strDateFrom = dateFormat.format(dpdCalendar.getTime());
                System.out.println(strDateFrom +"wwwwwwwww strDateFrom");
            }
        }, c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DATE));
        // Runs before show so the dialog opens on the last picked day rather than today.
        showSelectedDateOnPicker(dpd, pickerDateString);
        dpd.show();
    }

    /**
     * Moves the picker to a stored date string; a null or empty string, an unparsable date or any
     * exception leaves the picker on its default date.
     */
    public void showSelectedDateOnPicker(DatePickerDialog dpd, String selected_date){

        try{
            if(selected_date!=null && !selected_date.equalsIgnoreCase("")){
                int yyear =-1;
                int mmonth =-1;
                int ddate =-1;
                int dateInDigits[] = {yyear, mmonth, ddate};

                // The starting values are replaced by the parser's result, and any -1 in it means
                // parsing failed.
                dateInDigits = getDateInDigits(selected_date);
                for(int dateUnit : dateInDigits){
                    if(dateUnit < 0){
                        //invalid date, do nothing
                        return;
                    }
                }

                // The title is cleared after updateDate, so the picker shows no title line.
                dpd.updateDate(dateInDigits[0], dateInDigits[1], dateInDigits[2]);
                dpd.setTitle(null);
            }
        }catch(Exception e){

        }
    }

    /**
     * Returns year, zero-based month and day of month for a HALF_MONTH_DATE_FORMAT string parsed
     * with Locale.US, as the picker writes it. When parsing fails it returns {-1,-1,-1}, and
     * showSelectedDateOnPicker then keeps the default date.
     */
    public int[] getDateInDigits(String date_from_server_side){
        int yyear =-1;
        int mmonth =-1;
        int ddate =-1;
        int dateInDigits[] = {yyear, mmonth, ddate};

        SimpleDateFormat sdf ;
        try{
            sdf = new SimpleDateFormat(HALF_MONTH_DATE_FORMAT, Locale.US);
            // The parsed time is moved into a Calendar because the Calendar fields give the
            // zero-based month that DatePickerDialog.updateDate expects.
            Date d1 = sdf.parse(date_from_server_side);

            Calendar cal = Calendar.getInstance();
            cal.setTime(d1);

            dateInDigits[0] = cal.get(Calendar.YEAR);
            dateInDigits[1] = cal.get(Calendar.MONTH);
            dateInDigits[2] = cal.get(Calendar.DAY_OF_MONTH);
        }catch (Exception e){
        }

        return dateInDigits;
    }

    /**
     * The whole date container row opens the picker, not only the text.
     */
    @OnClick(R.id.dateContainer)
    public void dateContainer(){
        showDatePickerDialog(txtDate, true);
    }

    /**
     * Stores the current item and resets the form for the next one: validation, adding to
     * buyProducts, clearing fields, then reloading products so the spinners return to their hints.
     */
    @OnClick(R.id.buttonAddMore)
    public void addmore(){

        if (!checkFormValidity()){
            return;
        }
        addProductToBuyingArrayList();
        emptyAllInputFields();
        // The reload rebuilds every spinner, which also clears the type, brand, model and unit
        // choices of the item just stored.
        getCurrentProductsList();
        checkMultiplication();
        //giving focus to headers
        sp_namesDropdown.requestFocus();
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Turns the current selections and fields into one BuyProduct; empty specs or supplier text
     * become "NA".
     */
    public void addProductToBuyingArrayList(){
        String specs = txtspecs.getText().toString();
        String suppliers_details = txtsupplierdetails.getText().toString();

        specs = specs.isEmpty()? "NA": specs;
        suppliers_details = suppliers_details.isEmpty()? "NA" : suppliers_details;

        BuyProduct buyProduct = new BuyProduct();
        buyProduct.setName(str_selected_name);
        buyProduct.setBrand(str_selected_brand);
        buyProduct.setModel(str_selected_model);
        buyProduct.setUom(str_selected_uom);
        // Stock and price are parsed as ints here; checkFormValidity only ensures they are
        // non-empty, so text parseInt rejects throws at this point.
        buyProduct.setStock_count(Integer.parseInt(txtstockcount.getText().toString()));
        buyProduct.setUnit_buying_price(Integer.parseInt(txtunitbuyingprice.getText().toString()));
        buyProduct.setSupplier_details(suppliers_details);
        buyProduct.setSpecs(specs);
        buyProducts.add(buyProduct);
    }
}
