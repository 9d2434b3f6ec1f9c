/*
 * Shows a sales report filtered by a date range, a product, a brand and a user, and hosts a
 * MainFragment that does the searching. The five filter strings start empty, and each spinner
 * choice or date pick updates one of them and then calls searchReportInFragment, which passes all
 * five to fragobj.searchInvoiceList. The spinners are backed by the public lists lname, lbrand and
 * luser. Index 0 of each list is a grey, disabled header, and its text decides which filter a
 * selection sets. Picking a product rebuilds the brand list from lproducts, and picked dates are
 * shown in HALF_MONTH_DATE_FORMAT but stored as yyyy-MM-dd.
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

public class SalesReport extends BaseActivity {


    @BindView(R.id.txtDateFrom)
    TextView tdateFrom;

    @BindView(R.id.txtDateTo)
    TextView tdateto;

    /**
     * The display pattern, with an abbreviated month, a two-digit day and a four-digit year, is
     * used both to write the date text views and to parse them back in getDateInDigits.
     */
    public static String HALF_MONTH_DATE_FORMAT = "MMM dd, yyyy";
    /**
     * The last picked date in display format, shared by the from and to pickers.
     */
    String pickerDateString;
    private Spinner productsDropdown;
    private Spinner usersDropdown;
    private Spinner brandsDropdown;
    /**
     * The full product list, scanned to collect the brands that belong to the chosen product name.
     */
    public List<Product> lproducts;
    /**
     * Backing lists for the three spinners, with a header at index 0 whose text ("Product...",
     * "Brand...", or anything else) routes a selection to the matching filter.
     */
    public List<String> lname ;
    public List<String> lbrand;
    public List<String> luser;

    MainFragment fragobj ;

    /**
     * Filter values sent to the fragment; each is empty until set, and choosing an "All" entry
     * sets it back to empty.
     */
    String strDateFrom;
    String strDateTo;
    String strProduct;
    String strBrand;
    String strUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sales_report);

        super.onCreateDrawer(this);

        productsDropdown = findViewById(R.id.productsDropdown);
        brandsDropdown = findViewById(R.id.brandsDropdown);
        usersDropdown = findViewById(R.id.usersDropdown);


        this.lname= new ArrayList<String>();
        this.lbrand = new ArrayList<String>();
        this.luser = new ArrayList<String>();
        this.lproducts = new ArrayList<Product>();


        // Before any product is chosen, the brand list holds only this header, so the brand
        // spinner shows just the hint, and the header's "Brand" text routes its selections to the
        // brand filter.
        this.lbrand.add("Brands"); // manual seeding


        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and fragobj is found by its tag. searchReportInFragment calls through
        // fragobj.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("caller", "salesreport");


            fragobj = new MainFragment();
            fragobj.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_container, fragobj, MainFragment.class.getSimpleName())
                    .commit();

        } else {
            fragobj = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.class.getSimpleName());
        }


        // Binding must follow setContentView, because it fills tdateFrom and tdateto and attaches
        // the date container click handlers from the inflated layout.
        ButterKnife.bind(this);


        // Starting empty means a search made before any choice sends five empty strings.
        strDateFrom="";
        strDateTo="";
        strProduct="";
        strBrand="";
        strUser="";

    }

    /**
     * Each spinner gets a fresh adapter over its own list, so the lists must be filled before this
     * is called.
     */
    public void setupDropDowns(){

        //put data to products spinner
        setProductTypesDropdown(lname, productsDropdown);
        setProductTypesDropdown(lbrand, brandsDropdown);
        setProductTypesDropdown(luser, usersDropdown);


    }


    /**
     * The adapter is backed by llist itself rather than a copy, which is why later clearing and
     * refilling of lbrand is followed by a new adapter on the brand spinner.
     */
    public void setProductTypesDropdown(final List<String> llist, Spinner spinner) {

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, llist) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // The collapsed view is inflated anew on every call and ignores convertView,
                // showing the list entry at position.
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.collapsed_spinner_reports, parent, false);

                TextView value = itemView.findViewById(R.id.value);
                value.setText(llist.get(position));

                return itemView;
            }

            @Override
            public View getDropDownView(int position, View convertView, final ViewGroup parent) {

                // Drop-down rows come from spinner_item and are cast straight to TextView, so that
                // layout's root must be a TextView.
                View v = super.getDropDownView(position, convertView, parent);

                TextView tv = (TextView) v;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return v;
            }

            @Override
            public boolean isEnabled(int position) {
                // Position 0 cannot be picked from the open list, although it still shows as the
                // initial selection.
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }


        };

        adapter.setDropDownViewResource(R.layout.spinner_item);



        spinner.setAdapter(adapter);
        // Setting an adapter makes the spinner report position 0, and the position > 0 check below
        // ignores that call, so a fresh adapter does not start a search by itself.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {

                    // the first item is the header telling which dropdown this is
                    String text = parent.getItemAtPosition(0).toString();
                    // The order matters: the header is checked for "Product" first and then for
                    // "Brand", and anything else counts as the user spinner.
                    if(text.contains("Product")){

                        System.out.println("wwwwwwwww Product selected "+position);

                        // The product is read from lname, the same list that backs the products
                        // spinner's adapter, so position lines up.
                        strProduct = SalesReport.this.lname.get(position);

                        // The brand list is cleared on every product choice, and since
                        // brandsDropdown's adapter shares this list, it gets a new adapter in both
                        // branches below.
                        SalesReport.this.lbrand.clear();

                        // The "All" entry clears the product and brand filters and resets the
                        // brand list to its single seed header.
                        if(strProduct.equals("All")){

                        SalesReport.this.lbrand.add("Brands"); // manual seeding 
                        strBrand="";
                        strProduct="";

                            setProductTypesDropdown(SalesReport.this.lbrand, brandsDropdown);
                        }else{
                        // A new product makes any earlier brand choice stale, so the brand filter
                        // is dropped.
                        strBrand="";

                        // Collects the brand of every product whose name equals the chosen name,
                        // duplicates included.
                        for(Product prd : SalesReport.this.lproducts){
                            if(prd.getName().equals( SalesReport.this.lname.get(position) ) ){
                                SalesReport.this.lbrand.add(prd.getBrand());
                            }
                        }
                         // Example: products A/x, A/y, A/x give [x, y, x]; removing duplicates
                         // through a HashSet leaves x and y in hash order, then the header and
                         // "All" give [Brand, x, y, All].
                         removeDuplicate(lbrand);
                        lbrand.add(0,"Brand");
                        lbrand.add("All");


                        // The new adapter resets the brand spinner to its header, and that reset
                        // is skipped by the position check.
                        setProductTypesDropdown(SalesReport.this.lbrand, brandsDropdown);
                        }

                     }else if(text.contains("Brand")){
                         
                        System.out.println("wwwwwwwww Brand selected "+position);

                         strBrand = SalesReport.this.lbrand.get(position);
                         // Only an exact "All" clears the brand filter, as in the other spinners.
                         if(strBrand.equals("All")){
                            strBrand="";
                         }


                     }else {
                         System.out.println("wwwwwwwww User selected "+position);
                         
                        // A user choice is read from luser by position, and "All" clears the user
                        // filter.
                        strUser = SalesReport.this.luser.get(position);
                        if(strUser.equals("All")){
                            strUser="";
                        }


                     }

                            System.out.println("wwwwwwwww I am bullshit");

                    // Every accepted choice, including a product change that also cleared the
                    // brand, runs a new search with all five current filters.
                    searchReportInFragment();

                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Another interface callback
            }
        });
        spinner.setAdapter(adapter);
        // ViewGroup.setLayoutMode exists only from API 18, so older devices keep the default
        // layout mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            spinner.setLayoutMode(ViewGroup.LAYOUT_MODE_CLIP_BOUNDS);
        }

    }

    /**
     * Removes duplicates in place through a HashSet, so the surviving entries lose their earlier
     * order.
     */
    public void removeDuplicate(List<String> list){

        HashSet<String> hs = new HashSet<>();

        hs.addAll(list);
        list.clear();
        list.addAll(hs);

    }


    /**
     * Runs through the click binding on dateFromContainer, and the picked date fills the from
     * filter.
     */
    @OnClick(R.id.dateFromContainer)
    public void datefrom() {        //here is Listener of the dateContainer

        showDatePickerDialog(tdateFrom,true);
    }


    @OnClick(R.id.dateToContainer)
    public void dateto() {        //here is Listener of the dateContainer

        
        showDatePickerDialog(tdateto,false);
    }

    /**
     * Opens the date picker dialog.
     *
     * @param dateInputField it holds the date field
     */
    private void showDatePickerDialog(final TextView dateInputField, final boolean from) {

        // from picks which filter the chosen date fills: true sets strDateFrom and false sets
        // strDateTo, while dateInputField only gets the display text.
        Calendar calendar = Calendar.getInstance();
        // The listener captures dpdCalendar, and only its year, month and day are overwritten, so
        // only the date parts reach the formatted strings.
        final Calendar dpdCalendar = Calendar.getInstance();
        // Launch Date Picker Dialog


        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
                                  int selectedDay) {
                // Display Selected date in textbox
                dpdCalendar.set(Calendar.YEAR, selectedYear);
                // DatePicker months are zero-based like Calendar.MONTH, so the value is stored
                // without an offset.
                dpdCalendar.set(Calendar.MONTH, selectedMonth);
                dpdCalendar.set(Calendar.DATE, selectedDay);
                // Locale.US keeps the month abbreviation in English, which matches the Locale.US
                // parse in getDateInDigits.
                SimpleDateFormat sdfDate = new SimpleDateFormat(HALF_MONTH_DATE_FORMAT, Locale.US);
                pickerDateString = sdfDate.format(dpdCalendar.getTime());
                dateInputField.setText(pickerDateString);
                
                 // The filter value uses a separate yyyy-MM-dd pattern, independent of the display
                 // text.
                 sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                if(from){
                strDateFrom = sdfDate.format(dpdCalendar.getTime());
                }else{
                strDateTo = sdfDate.format(dpdCalendar.getTime());
                }

            // A search runs on each pick, even when only one end of the range is set and the other
            // is still empty.
            searchReportInFragment();

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // pickerDateString holds the last date picked in either field, so the picker opens on it.
        // While it is still null, the picker stays on today.
        showSelectedDateOnPicker(dpd, pickerDateString);

        dpd.show();
        
    }

    /**
     * Needs fragobj to be set, which onCreate does either by adding the fragment or by finding it
     * by tag.
     */
    public void searchReportInFragment(){

        fragobj.searchInvoiceList(strDateFrom,strDateTo,strUser,strProduct,strBrand);

    }

    /**
     * Any part of the parsed date that is still -1 means parsing failed, and the picker then keeps
     * the initial date it was built with; exceptions are ignored, with the same result.
     */
    public void showSelectedDateOnPicker(final DatePickerDialog dpd, String selectedDate) {
        try {
            if (selectedDate != null && !selectedDate.equalsIgnoreCase("")) {
                final int[] selectedDataDigits = getDateInDigits(selectedDate);
                for (int selectedDataDigit : selectedDataDigits) {
                    if (selectedDataDigit < 0) {
                        return;
                    }
                }

                // The digits are in the order year, zero-based month, day, which is what
                // updateDate expects.
                dpd.updateDate(selectedDataDigits[0], selectedDataDigits[1],
                        selectedDataDigits[2]);
                dpd.setTitle(null);
            }
        } catch (Exception e1) {
            //this is nothing to worry
        }
    }


    /**
     * The result starts as {-1, -1, -1} and is filled only after a successful parse, so a string
     * that does not match HALF_MONTH_DATE_FORMAT in Locale.US returns all -1.
     */
    public int[] getDateInDigits(String dateInDateFormat) {
        int[] selectedDateDigits = {-1, -1, -1};
        try {
            SimpleDateFormat sd = new SimpleDateFormat(HALF_MONTH_DATE_FORMAT, Locale.US);
            Date date = sd.parse(dateInDateFormat);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            selectedDateDigits[0] = cal.get(Calendar.YEAR);
            selectedDateDigits[1] = cal.get(Calendar.MONTH);
            selectedDateDigits[2] = cal.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e1) {
            //this is nothing to worry
        }
        return selectedDateDigits;
    }    
    
     /**
      * Parses a display-format date with the device locale; adding 0 days leaves it unchanged, so
      * the result is the start of that day in epoch millis, or the current time when parsing
      * fails.
      */
     private long incrementDate(String dayDate) {
        Calendar calnow1;
        try {
            Date date = new SimpleDateFormat(HALF_MONTH_DATE_FORMAT ,Locale.getDefault() ).parse(dayDate);
            calnow1 = Calendar.getInstance();
            calnow1.setTime(date);
            calnow1.add(Calendar.DATE, 0);
            date = calnow1.getTime();
            return date.getTime();
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return System.currentTimeMillis();
    }


    
}
