/*
 * Drives a sale form. On every start it fetches the shop's products and fills the type spinner
 * with distinct names. Each pick cascades down: a type rebuilds the brands, a brand rebuilds the
 * models, and a model pick fixes selectedProduct and shows its stock and unit. Quantity and unit
 * price keep the total field updated as they are typed. Add More checks the form against
 * selectedProduct, appends a SaleProduct to saleProducts and resets the cascade to its hints. Next
 * does the same for a pending pick, then passes the whole list in a Bundle to the verify screen,
 * which can send it back with the fromv extra.
 */
package com.ixvobex.shopmanagerpro;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvobex.shopmanagerpro.entities.Product;
import com.ixvobex.shopmanagerpro.entities.SaleProduct;
import com.ixvobex.shopmanagerpro.network.ApiService;
import com.ixvobex.shopmanagerpro.network.RetrofitBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for selling stock. Product type, brand and model are picked from spinners filled from the
 * server's product list, picking a type narrows the brands and a brand narrows the models. Items
 * are queued in saleProducts and handed to VerifySaleActivity.
 */
public class SaleActivity extends BaseActivity {
    private static final String TAG = "SaleActivity";

    @BindView(R.id.total)             EditText txtProductQuantity;
    /**
     * Despite its id, this field's value is stored as the unit sell price of the queued item.
     */
    @BindView(R.id.unit_buying_price) EditText txtunitbuyingprice;
    @BindView(R.id.total_amount)      EditText txttotalpaid;
    @BindView(R.id.tinstock)          EditText tinstock;
    @BindView(R.id.buom)              Button bbUom;
    @BindView(R.id.tv_errors)         TextView tv_errors;
    @BindView(R.id.buttonNext)        Button btnSubmit;
    @BindView(R.id.scroller)          ScrollView scrollView;

    @BindView(R.id.sp_namesDropdown)  Spinner sp_namesDropdown;
    @BindView(R.id.sp_brandsDropdown) Spinner sp_brandsDropdown;
    @BindView(R.id.sp_modelsDropdown) Spinner sp_modelsDropdown;

    TokenManager tokenManager;
    ApiService salePageService;
    Call<List<Product>> salesPageCall;

    /**
     * Full product list from the last successful fetch; every spinner list and the final product
     * lookup are filtered from it by exact string match.
     */
    List<Product> lproducts;
    /**
     * Each spinner list keeps its hint at index 0, so a spinner position indexes the list
     * directly.
     */
    public List<String> lname;
    public List<String> lbrand;
    public List<String> lmodel;
    /**
     * Current picks; null means nothing is picked, which makes every equals test against them
     * false and leaves the lists below with only their hint.
     */
    String str_selected_name, str_selected_brand;
    /**
     * The product of the picked type, brand and model; null until all three are picked.
     */
    Product selectedProduct;

    /**
     * Items queued so far; onCreate replaces the whole list when returning from the verify screen.
     */
    ArrayList<SaleProduct> saleProducts;

    /**
     * Hint rows inserted at index 0 of each list.
     */
    public static String ST_PLEASE_SELECT_PRODUCT = "Select Product Type";
    public static String ST_PLEASE_SELECT_BRAND = "Select Brand";
    public static String ST_PLEASE_SELECT_MODEL = "Select Model";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale);
        super.onCreateDrawer(this);
        // Views must be bound before checkMultiplication attaches its watchers.
        ButterKnife.bind(this);

        lproducts = new ArrayList<Product>();
        lname = new ArrayList<String>();
        lbrand = new ArrayList<String>();
        lmodel = new ArrayList<String>();
        saleProducts = new ArrayList<SaleProduct>();
        // Back from VerifySaleActivity the queued items come with the intent.
        if (getIntent().getBooleanExtra("fromv", false)) {
            saleProducts = (ArrayList<SaleProduct>) getIntent().getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
        }
        initializeServicesForRestAPI();
        checkMultiplication();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen reloads the products and their stock
        // counts.
        getCurrentProductsList();
    }

    public void initializeServicesForRestAPI() {
        // The authenticated service sends the token saved at the time each request goes out.
        tokenManager = TokenManager.getInstance(getSharedPreferences("prefs", MODE_PRIVATE));
        salePageService = RetrofitBuilder.createServiceWithAuth(ApiService.class, tokenManager);
    }

    /**
     * Fetches all products and sets the type spinner from them; brands and models hold only their
     * hints until a type is picked.
     */
    public void getCurrentProductsList() {
        salesPageCall = salePageService.getProducts();
        salesPageCall.enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                Log.w(TAG, "onResponse: " + response);
                // A non-success response changes nothing, so the spinners keep what they showed
                // before.
                if (response.isSuccessful()) {
                    // Both lists are cleared first so a repeated fetch does not append copies of
                    // the earlier one.
                    lproducts.clear();
                    lname.clear();
                    for (Product product : response.body()) {
                        lproducts.add(product);
                        lname.add(product.getName());
                    }
                    // Deduplication goes through a HashSet, so the names come back in set order
                    // rather than server order; the hint is inserted afterwards so it stays at row
                    // 0.
                    removeDuplicate(lname);
                    lname.add(0, ST_PLEASE_SELECT_PRODUCT);
                    setProductTypesDropdown(lname, sp_namesDropdown);
                    // Rebuilds brands and models against the fresh product list.
                    setBrands();
                }
            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                // Failures are only logged; the lists and spinners are left as they were.
                Log.w(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Binds the spinner to the list. Row 0 is the hint and cannot be chosen.
     */
    public void setProductTypesDropdown(List<String> list, Spinner spinner) {
        // One adapter shape serves all three spinners; disabling row 0 keeps the hint unselectable
        // in the drop-down.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(SaleActivity.this, R.layout.spinner_item, list) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);
        // The listener is replaced each time a list is rebuilt.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ignoring position 0 means the selection a spinner reports for its hint row,
                // including after a new adapter is set, never starts a cascade.
                if (position != 0) {
                    itemSelected(parent, position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The spinners are told apart by identity; any spinner that is not the type or brand spinner
     * is treated as the model spinner.
     */
    public void itemSelected(AdapterView<?> spinner, int position) {
        if (spinner == sp_namesDropdown) {
            str_selected_name = lname.get(position);
            setBrands();
        } else if (spinner == sp_brandsDropdown) {
            str_selected_brand = lbrand.get(position);
            setModels();
        } else {
            // All three picks must match; if several products match, the last one in lproducts
            // wins.
            for (Product product : lproducts) {
                if (product.getName().equals(str_selected_name) && product.getBrand().equals(str_selected_brand)
                        && product.getModel().equals(lmodel.get(position))) {
                    selectedProduct = product;
                }
            }
            // The stock count is shown so the user sees the limit that addMoreItems enforces.
            tinstock.setText(Integer.toString(selectedProduct.getStock_count()));
            bbUom.setText(selectedProduct.getUom());
        }
    }

    /**
     * Lists the brands of the picked type and empties the models.
     */
    public void setBrands() {
        // Example: with products (Phone, A, X1), (Phone, B, Y2) and (Phone, A, X3) and type Phone,
        // the brands become the distinct A and B plus the hint.
        lbrand.clear();
        for (Product product : lproducts) {
            if (product.getName().equals(str_selected_name)) {
                lbrand.add(product.getBrand());
            }
        }
        removeDuplicate(lbrand);
        lbrand.add(0, ST_PLEASE_SELECT_BRAND);
        setProductTypesDropdown(lbrand, sp_brandsDropdown);
        // The brand pick is cleared because the new adapter resets the brand spinner to its hint.
        str_selected_brand = null;
        setModels();
    }

    /**
     * Lists the models of the picked type and brand, and forgets the picked product.
     */
    public void setModels() {
        lmodel.clear();
        for (Product product : lproducts) {
            // With a null brand the equals test fails for every product, so the list holds only
            // the hint.
            if (product.getName().equals(str_selected_name) && product.getBrand().equals(str_selected_brand)) {
                lmodel.add(product.getModel());
            }
        }
        removeDuplicate(lmodel);
        lmodel.add(0, ST_PLEASE_SELECT_MODEL);
        setProductTypesDropdown(lmodel, sp_modelsDropdown);
        // Clearing selectedProduct here forces a fresh model pick before addMoreItems accepts the
        // form.
        selectedProduct = null;
        tinstock.setText("");
    }

    public void removeDuplicate(List<String> list) {
        // Copies into a set and back, so after the call the list is in the set's iteration order.
        Set<String> set = new HashSet<String>(list);
        list.clear();
        list.addAll(set);
    }

    /**
     * Keeps the total equal to quantity times unit price; an empty field counts as 0.
     */
    public void checkMultiplication() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are re-read on every change, so editing either one recomputes the
                // total; for example, quantity 3 and price 250 give 750, and clearing the quantity
                // gives 0.
                int quantity = Integer.parseInt(!txtProductQuantity.getText().toString().isEmpty() ?
                        txtProductQuantity.getText().toString() : "0");
                int price = Integer.parseInt(!txtunitbuyingprice.getText().toString().isEmpty() ?
                        txtunitbuyingprice.getText().toString() : "0");
                txttotalpaid.setText(Integer.toString(quantity * price));
            }
        };
        // One watcher serves both fields.
        txtProductQuantity.addTextChangedListener(watcher);
        txtunitbuyingprice.addTextChangedListener(watcher);
    }

    /**
     * Checks the item on screen and queues it, then resets the form for the next one. A failed
     * check shows its reason in tv_errors and queues nothing.
     */
    @OnClick(R.id.buttonAddMore)
    public boolean addMoreItems() {
        String quantity = txtProductQuantity.getText().toString();
        String error = "";
        // Checks run in this order and only the first failure is reported; for example, with 5 in
        // stock a quantity of 7 gives "Only 5 in stock".
        if (selectedProduct == null) {
            error = "Select Product, Brand, Model";
        } else if (quantity.isEmpty()) {
            error = "Please provide quantity";
        } else if (Integer.parseInt(quantity) > selectedProduct.getStock_count()) {
            error = "Only " + selectedProduct.getStock_count() + " in stock";
        } else if (txtunitbuyingprice.getText().toString().isEmpty()) {
            error = "Please provide unit price";
        }
        // Setting the text even when error is empty clears a message left by an earlier failed
        // try.
        tv_errors.setText(error);
        if (!error.isEmpty()) {
            return false;
        }

        SaleProduct saleProduct = new SaleProduct();
        saleProduct.setName(selectedProduct.getName());
        saleProduct.setBrand(selectedProduct.getBrand());
        saleProduct.setModel(selectedProduct.getModel());
        saleProduct.setTotal_qty(Integer.parseInt(quantity));
        saleProduct.setUnit_sell_price(Integer.parseInt(txtunitbuyingprice.getText().toString()));
        // The line total is computed from the parsed values, not read from the total field.
        saleProduct.setTotal_price(saleProduct.getTotal_qty() * saleProduct.getUnit_sell_price());
        saleProducts.add(saleProduct);

        txtProductQuantity.setText("");
        txtunitbuyingprice.setText("");
        // Clearing the type before setBrands empties brands and models down to their hints and
        // nulls selectedProduct.
        str_selected_name = null;
        setBrands();
        // Returns the type spinner to its hint row; the listener ignores row 0, so this starts no
        // cascade.
        sp_namesDropdown.setSelection(0);
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        // The return value tells moveToVerify whether the pending item was queued.
        return true;
    }

    /**
     * Queues the item on screen, if one is picked, and opens VerifySaleActivity with every queued
     * item.
     */
    @OnClick(R.id.buttonNext)
    public void moveToVerify() {
        // A pending pick must pass the same checks, and a failing one blocks navigation with its
        // error shown; with no pick, the items already queued go straight through.
        if (selectedProduct != null && !addMoreItems()) {
            return;
        }
        if (saleProducts.isEmpty()) {
            tv_errors.setText("Please add at least one product");
            return;
        }
        Intent intent = new Intent(SaleActivity.this, VerifySaleActivity.class);
        Bundle args = new Bundle();
        // The list travels under the same keys that onCreate reads back.
        args.putSerializable("ARRAYLIST", saleProducts);
        intent.putExtra("BUNDLE", args);
        startActivity(intent);
    }
}
