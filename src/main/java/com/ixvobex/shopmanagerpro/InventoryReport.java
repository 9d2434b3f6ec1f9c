/*
 * Screen for filtering an inventory report shown in a MainFragment. Two date pickers and the
 * product and brand spinners collect filters, and every change passes all five filter strings to
 * the fragment's searchInventoryList. The filter fields start as empty strings in onCreate.
 * Picking a product rebuilds the brand spinner from the brands of the products with that name held
 * in lproducts. setupDropDowns attaches the public name and brand lists to the spinners, so it has
 * to run after onCreate, once lname and lproducts hold data.
 */
package com.ixvobex.shopmanagerpro;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvobex.shopmanagerpro.entities.Product;
import com.ixvobex.shopmanagerpro.tableview.MainFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class InventoryReport extends BaseActivity {
    MainFragment fragobj;
    @BindView(R.id.txtDateFrom)
    TextView tdateFrom;
    @BindView(R.id.txtDateTo)
    TextView tdateto;
    /**
     * Last date picked in either picker, shared by both, so each picker opens on the most recent
     * pick.
     */
    String pickerDateString;
    public boolean isProductsInitialized = false;
    /**
     * The ArrayAdapter keeps these very list objects, so the selection handler reads lname and
     * lbrand by the selected position and refills lbrand in place.
     */
    public List<Product> lproducts;
    public List<String> lname;
    public List<String> lbrand;
    public List<String> luser;
    /**
     * Format shown in the date fields and kept in pickerDateString, e.g. "Mar 05, <year>";
     * getDateInDigits parses it back with the same pattern.
     */
    public static String HALF_MONTH_DATE_FORMAT = "MMM dd, yyyy";
    private Spinner productsDropdown;
    private Spinner brandsDropdown;
    String strDateFrom ;
    String strDateTo ;
    String strProduct ;
    String strBrand ;
    String strUser  ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_report);
        super.onCreateDrawer(this);
        isProductsInitialized = false;

        productsDropdown =  findViewById(R.id.productsDropdown);
        brandsDropdown =  findViewById(R.id.brandsDropdown);


        lname= new ArrayList<>();
        lbrand = new ArrayList<>();
        luser = new ArrayList<>();
        lproducts =  new ArrayList<>();

        // Index 0 of each list is a hint entry: the adapter disables it and the selection handler
        // ignores it.
        lbrand.add("Brand");
        luser.add("Please select Seller");
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and fragobj is found by its tag.
        if (savedInstanceState == null) {

            Bundle b = new Bundle();
            b.putString("caller", "inventoryreport");
            fragobj = new MainFragment();
            fragobj.setArguments(b);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_container, fragobj, MainFragment.class.getSimpleName())
                    .commit();
        } else {
            fragobj = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.class.getSimpleName());
        }
        ButterKnife.bind(this);
        // Each filter starts empty and is sent as empty until the user picks a value.
        strDateFrom = "";
         strDateTo = "";
         strProduct = "";
         strBrand = "";
         strUser  = "";
    }

    /**
     * The products spinner shows lname and the brand spinner shows lbrand, which holds just the
     * "Brand" hint until a product is picked.
     */
    public void setupDropDowns() {


        setProductTypesDropdown(lname, productsDropdown);
        setProductTypesDropdown(lbrand, brandsDropdown);


    }

    /**
     * Builds an adapter over the given list that greys and disables the hint at position 0. On
     * selection it decides which filter to set from the list's first entry: containing "Product"
     * means the product spinner, containing "Brand" the brand spinner, anything else the seller
     * spinner. Each non-hint selection ends in searchReportInFragment.
     */
    public void setProductTypesDropdown(final List<String> data, Spinner spinnerTemp) {
        ArrayAdapter<String> categoryTypeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, data) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated on every call, ignoring convertView, and shows the list
                // entry at that position.
                View rowView = LayoutInflater.from(getContext())
                        .inflate(R.layout.collapsed_spinner_reports, parent,  false);

                TextView textView = rowView.findViewById(R.id.value);
                textView.setText(data.get(position));
                return rowView;
            }

            @Override
            public boolean isEnabled(int position) {
                // Position 0 is the hint and can't be chosen from the drop-down.
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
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
        };
        categoryTypeAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerTemp.setAdapter(categoryTypeAdapter);
        spinnerTemp.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Position 0 is the hint, which a spinner holds when its adapter is first
                        // set, so it never starts a search.
                        if (position != 0){
                            String selectedItemText = (String) parent.getItemAtPosition(0);
                            if ( selectedItemText.contains("Product")){
                                System.out.println("wwwwwwwww Product selected "+ position);
                                strProduct = lname.get(position);
                                // lbrand is cleared and refilled in place, and the brand spinner
                                // gets a fresh adapter by calling setProductTypesDropdown again.
                                lbrand.clear();
                                // Only the "All" entry takes this branch and clears both product
                                // and brand.
                                if(strProduct.equals("All")){
                                    // The hint reads "Brands" here, which still contains "Brand",
                                    // so the brand branch keeps recognising the spinner.
                                    lbrand.add("Brands");
                                    strBrand = "";
                                    strProduct="";
                                    setProductTypesDropdown(lbrand, brandsDropdown);
                                }else{
                                    strBrand = "";
                                    // Brands are collected from every product whose name equals
                                    // the chosen one. For products (Soap, A), (Soap, B), (Soap,
                                    // A), picking Soap gives A, A, B, and after de-duplication and
                                    // the added entries the list is "Brand", A, B, "All", with A
                                    // and B in set order.
                                    for( Product pro:lproducts){
                                        if(pro.getName().equals(lname.get(position))){
                                            lbrand.add(pro.getBrand());
                                        }
                                    }
                                    removeDuplicate(lbrand);
                                    lbrand.add(0, "Brand");
                                    lbrand.add("All");
                                    setProductTypesDropdown(lbrand, brandsDropdown);
                                }
                            }  else   if(selectedItemText.contains("Brand")){
                                System.out.println("wwwwwwwww Brand selected "+ position);
                                strBrand = lbrand.get(position);
                                // Picking "All" clears the brand filter rather than sending that
                                // text.
                                if(strBrand.equals("All")){
                                    strBrand = "";
                                }

                            }else {
                                System.out.println("wwwwwwwww User selected "+ position);
                                // Any spinner whose first entry contains neither word sets the
                                // seller filter from luser, whose hint is "Please select Seller".
                                strUser = luser.get(position);

                            }
                            System.out.println("wwwwwwwww I am bullshit");
                            searchReportInFragment();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        spinnerTemp.setAdapter(categoryTypeAdapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            spinnerTemp.setLayoutMode(ViewGroup.LAYOUT_MODE_CLIP_BOUNDS);
        }

    }
    /**
     * Removes repeats in place; the result follows HashSet iteration order, so the original order
     * is lost and the caller re-adds its fixed entries afterwards.
     */
    public void  removeDuplicate(List<String> list ){
        Set<String>  s = new HashSet<>();
        s.addAll(list);
        list.clear();
        list.addAll(s);
    }

    @OnClick(R.id.dateFromContainer)
    public void datefrom() {
        showDatePickerDialog(tdateFrom,true);
    }

    @OnClick(R.id.dateToContainer)
    public void dateto() {
        showDatePickerDialog(tdateto, false);
    }
    /**
     * Opens a picker preset to today, or to pickerDateString when that parses. On a pick, the
     * field shows the date in HALF_MONTH_DATE_FORMAT while the filter gets it as yyyy-MM-dd; from
     * selects strDateFrom or strDateTo, and the search runs right away.
     */
    private void showDatePickerDialog(final  TextView dateInputField, final  boolean from) {
        final Calendar currentDate = Calendar.getInstance();
        final Calendar dpdCalendar = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {

                        // Only year, month and day are replaced, so dpdCalendar keeps its current
                        // time of day; monthOfYear is zero-based, as Calendar.MONTH expects.
                        dpdCalendar.set(Calendar.YEAR, year);
                        dpdCalendar.set(Calendar.MONTH, monthOfYear);
                        dpdCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        SimpleDateFormat sdf = new SimpleDateFormat(HALF_MONTH_DATE_FORMAT, Locale.US);
                        pickerDateString = sdf.format(dpdCalendar.getTime());
                        dateInputField.setText(pickerDateString);
                        // The filter value is zero-padded with ASCII digits, e.g. "<year>-03-05"
                        // for the fifth of March.
                        SimpleDateFormat sdfi = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        if(from)
                            strDateFrom = sdfi.format(dpdCalendar.getTime());
                        else
                            strDateTo  =  sdfi.format(dpdCalendar.getTime());
                        searchReportInFragment();
                    }

                }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH));


        // Runs before show so the dialog opens on the last picked date; until the first pick
        // pickerDateString is null and the dialog keeps today.
        showSelectedDateOnPicker(datePickerDialog, pickerDateString);

        datePickerDialog.show();
    }
    public void searchReportInFragment(){
        // fragobj is set in onCreate, either added new or found by tag after recreation, and gets
        // the two dates, the seller, the product and the brand in that order.
        fragobj.searchInventoryList(strDateFrom,strDateTo,strUser, strProduct, strBrand );
    }
    public void showSelectedDateOnPicker(DatePickerDialog datePickerDialog, String formattedDate) {
        // Any exception is swallowed, leaving the picker on its initial date.
        try {

            // Null or empty means no earlier pick, so today's date stays.
            if (formattedDate != null && !formattedDate.equalsIgnoreCase("")) {

                int[] dateUnits = new int[]{-1, -1, -1};
                dateUnits = getDateInDigits(formattedDate);

                // Any -1 means parsing failed, and the picker is left as it was.
                for (int dateUnit : dateUnits) {
                    if (dateUnit < 0)
                        return;
                }

                // updateDate takes year, zero-based month and day, the order getDateInDigits
                // returns them in; setTitle(null) removes the dialog title.
                datePickerDialog.updateDate(dateUnits[0], dateUnits[1], dateUnits[2]);
                datePickerDialog.setTitle(null);
            }

        } catch (Exception ignored) {
        }
    }
    /**
     * Returns {year, zero-based month, day}, or {-1, -1, -1} on failure. The parse uses
     * Locale.US, as the text was written with it.
     */
    public int[] getDateInDigits(String formattednDate) {
        int[] dateUnits = new int[]{-1, -1, -1};
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(HALF_MONTH_DATE_FORMAT, Locale.US);
            Date selectedDate = sdf.parse(formattednDate);
            Calendar calMain = Calendar.getInstance();
            calMain.setTime(selectedDate);
            dateUnits[0] = calMain.get(Calendar.YEAR);
            dateUnits[1] = calMain.get(Calendar.MONTH);
            dateUnits[2] = calMain.get(Calendar.DAY_OF_MONTH);
        } catch (Exception ignored) {
        }
        return dateUnits;
    }
    private long incrementDate(String formattedDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(HALF_MONTH_DATE_FORMAT, Locale.getDefault());
        Date date;
        try {
            date = sdf.parse(formattedDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            cal.add(Calendar.DAY_OF_MONTH, +0);
            return cal.getTime().getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

}
