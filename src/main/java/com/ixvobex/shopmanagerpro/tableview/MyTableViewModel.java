/*
 * Builds the three lists a table view needs (column headers, rows of cells and numbered row
 * headers) for four screens: products, invoice search results, inventory records and top-sold
 * products. Each public generate method picks its header builder, turns the input records into
 * rows holding one cell per header in header order, and numbers row headers from 1 to the record
 * count. The three fields are shared state that the latest generate call overwrites together, so a
 * generate method must run before the getters, which return null until then. Two helpers give the
 * view type and text gravity of cells.
 */
package com.ixvobex.shopmanagerpro.tableview;

import android.view.Gravity;

import com.ixvobex.shopmanagerpro.entities.Data;
import com.ixvobex.shopmanagerpro.entities.InvoiceSearchData;
import com.ixvobex.shopmanagerpro.entities.ProductTopSold;
import com.ixvobex.shopmanagerpro.tableview.model.CellModel;
import com.ixvobex.shopmanagerpro.tableview.model.ColumnHeaderModel;
import com.ixvobex.shopmanagerpro.tableview.model.RowHeaderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Model class that helps us to create our column, row and cell items.
 */
public class MyTableViewModel {
    public static final int GENDER_TYPE =  1;
    /**
     * getCellItemViewType returns this for money cells and 0 for every other position, so
     * GENDER_TYPE is never produced there.
     */
    public static final int MONEY_TYPE =   2;

    /**
     * Replaced as a whole by each generate call and null until the first one runs.
     */
    private List<ColumnHeaderModel> mColumnHeaderModelList;
    /**
     * The outer list holds one entry per input record; each inner list holds one cell per column,
     * in the same order as the headers.
     */
    private List<List<CellModel>> mCellModelList;
    /**
     * Always built from the same size as the cell rows, so after any generate call its size equals
     * the outer size of mCellModelList.
     */
    private List<RowHeaderModel> mRowHeaderModelList;


    /**
     * Twelve labels, matching the twelve cells that createCellModelListForInvoice adds per row;
     * reordering one list without the other shifts values under the wrong headers.
     */
    private List<ColumnHeaderModel> createColumnHeaderModelListForInvoice() {
        List<ColumnHeaderModel> list = new ArrayList<>();
        list.add(new ColumnHeaderModel("   Date   "));
        list.add(new ColumnHeaderModel("Invoice No."));
        list.add(new ColumnHeaderModel(" Customer "));
        list.add(new ColumnHeaderModel("  Product  "));
        list.add(new ColumnHeaderModel("   Brand   "));
        list.add(new ColumnHeaderModel("   Model   "));
        list.add(new ColumnHeaderModel(" UoM "));
        list.add(new ColumnHeaderModel("Unit/B-Price"));
        list.add(new ColumnHeaderModel("Unit/S-Price"));
        list.add(new ColumnHeaderModel("Unit/Quantity"));
        list.add(new ColumnHeaderModel("Total Price"));
        list.add(new ColumnHeaderModel("   Sold By  "));
        return list;
    }


    /**
     * Ten labels, paired by position with the ten cells per row from
     * createCellModelListForInventory.
     */
    private List<ColumnHeaderModel> createColumnHeaderModelListForInventory() {
        List<ColumnHeaderModel> list = new ArrayList<>();
        list.add(new ColumnHeaderModel("   Date   "));
        list.add(new ColumnHeaderModel("  Product  "));
        list.add(new ColumnHeaderModel("   Brand   "));
        list.add(new ColumnHeaderModel("   Model   "));
        list.add(new ColumnHeaderModel("   Stock   "));
        list.add(new ColumnHeaderModel(" UoM "));
        list.add(new ColumnHeaderModel("  Unit/B-Price  "));
        list.add(new ColumnHeaderModel("  Current Stock  "));
        list.add(new ColumnHeaderModel("  Total Price  "));
        list.add(new ColumnHeaderModel("  Sold  "));
        return list;
    }

    /**
     * Seven labels, paired by position with the seven cells per row from
     * createCellModelListForTopSold.
     */
    private List<ColumnHeaderModel> createColumnHeaderModelListForTopSoldProducts() {
        List<ColumnHeaderModel> list = new ArrayList<>();
        list.add(new ColumnHeaderModel("  Product  "));
        list.add(new ColumnHeaderModel("   Brand   "));
        list.add(new ColumnHeaderModel("   Model   "));
        list.add(new ColumnHeaderModel(" UoM "));
        list.add(new ColumnHeaderModel("  Unit/S-Price  "));
        list.add(new ColumnHeaderModel("  Sold  "));
        list.add(new ColumnHeaderModel("   Total Price  "));
        return list;
    }

    /**
     * Seven labels for the plain product table, paired by position with createCellModelList.
     */
    private List<ColumnHeaderModel> createColumnHeaderModelList() {
        List<ColumnHeaderModel> list = new ArrayList<>();
        list.add(new ColumnHeaderModel("Name"));
        list.add(new ColumnHeaderModel("Brand"));
        list.add(new ColumnHeaderModel("Model"));
        list.add(new ColumnHeaderModel("Buying Price"));
        list.add(new ColumnHeaderModel("Spec"));
        list.add(new ColumnHeaderModel("Stock"));
        list.add(new ColumnHeaderModel("UOM"));
        return list;
    }



    /**
     * Each cell id is the 1-based column number, a dash and the 0-based row index, so the Brand
     * cell of the first record gets "2-0". An empty input yields an empty list, and a null input
     * throws at size().
     */
    private List<List<CellModel>> createCellModelList(List<Data> productData) {
        List<List<CellModel>> list = new ArrayList<>();
        for (int i = 0; i < productData.size(); i++) {
            Data data=productData.get(i);
            List<CellModel> cellList = new ArrayList<>();
            cellList.add(new CellModel("1-"+i, data.getName()));
            cellList.add(new CellModel("2-"+i, data.getBrand()));
            cellList.add(new CellModel("3-"+i, data.getModel()));
            cellList.add(new CellModel("4-"+i, data.getBuyingPrice()));
            cellList.add(new CellModel("5-"+i, data.getSpec()));
            cellList.add(new CellModel("6-"+i, data.getStock()));
            cellList.add(new CellModel("7-"+i, data.getUom()));
            list.add(cellList);
        }
        return list;
    }

    /**
     * Ids run from 1 to 12 in column order; for example, the quantity cell of the fifth record
     * gets "10-4".
     */
    private List<List<CellModel>> createCellModelListForInvoice(List<InvoiceSearchData> invoiceData) {
        List<List<CellModel>> list = new ArrayList<>();
        for (int i = 0; i < invoiceData.size(); i++) {
            InvoiceSearchData data=invoiceData.get(i);
            List<CellModel> cellList = new ArrayList<>();
            cellList.add(new CellModel("1-"+i, data.getDate()));
            cellList.add(new CellModel("2-"+i, data.getInvoice_no()));
            cellList.add(new CellModel("3-"+i, data.getCustomer()));
            cellList.add(new CellModel("4-"+i, data.getProduct()));
            cellList.add(new CellModel("5-"+i, data.getBrand()));
            cellList.add(new CellModel("6-"+i, data.getModel()));
            cellList.add(new CellModel("7-"+i, data.getUom()));
            cellList.add(new CellModel("8-"+i, data.getUnit_b_price()));
            cellList.add(new CellModel("9-"+i, data.getUnit_s_price()));
            cellList.add(new CellModel("10-"+i, data.getQuantity()));
            cellList.add(new CellModel("11-"+i, data.getTotal_price()));
            cellList.add(new CellModel("12-"+i, data.getSold_by()));

            list.add(cellList);
        }
        return list;
    }



    /**
     * Produces ten cells per record in the order set by createColumnHeaderModelListForInventory.
     * The id prefixes here do not follow column position, so ids cannot be read back as column
     * numbers.
     */
    private List<List<CellModel>> createCellModelListForInventory(List<InvoiceSearchData> sellData) {
        List<List<CellModel>> list = new ArrayList<>();
        for (int i = 0; i < sellData.size(); i++) {
            InvoiceSearchData data=sellData.get(i);
            List<CellModel> cellList = new ArrayList<>();
            cellList.add(new CellModel("1-"+i, data.getDate()));
            cellList.add(new CellModel("4-"+i, data.getProduct() ));
            cellList.add(new CellModel("5-"+i, data.getBrand()));
            cellList.add(new CellModel("6-"+i, data.getModel()));
            // The column headed Stock gets the record's quantity; the record's stock value fills
            // the Current Stock column three cells later.
            cellList.add(new CellModel("7-"+i, data.getQuantity()));
            cellList.add(new CellModel("7-"+i, data.getUom()));
            cellList.add(new CellModel("8-"+i, data.getUnit_b_price()));

            cellList.add(new CellModel("10-"+i, data.getStock()));
            cellList.add(new CellModel("10-"+i, data.getTotal_price()));
            cellList.add(new CellModel("11-"+i, data.getSold()));
            list.add(cellList);
        }
        return list;
    }

    /**
     * Produces seven cells per record in the order of
     * createColumnHeaderModelListForTopSoldProducts, with the Sold column holding the quantity
     * sold.
     */
    private List<List<CellModel>> createCellModelListForTopSold(List<ProductTopSold> productData) {
        List<List<CellModel>> list = new ArrayList<>();
        for (int i = 0; i < productData.size(); i++) {
            ProductTopSold data=productData.get(i);

            List<CellModel> cellList = new ArrayList<>();
            cellList.add(new CellModel("1-"+i, data.getName()));
            cellList.add(new CellModel("5-"+i, data.getBrand()));
            cellList.add(new CellModel("6-"+i, data.getModel()));
            cellList.add(new CellModel("7-"+i, data.getUom()));
            cellList.add(new CellModel("8-"+i, data.getNt_unit_sell_price()));
            cellList.add(new CellModel("10-"+i, data.getQty()));
            // Reads total_price as a field rather than through a getter and wraps it with
            // Long.valueOf before storing it in the cell.
            cellList.add(new CellModel("11-"+i, Long.valueOf(data.total_price)));
            list.add(cellList);
        }
        return list;
    }

    /**
     * The labels are 1-based row numbers, so a SIZE of 3 gives "1", "2" and "3"; a SIZE of zero or
     * less gives an empty list.
     */
    private List<RowHeaderModel> createRowHeaderList(int SIZE) {
        List<RowHeaderModel> list = new ArrayList<>();
        for (int i = 0; i < SIZE; i++) {
            list.add(new RowHeaderModel(String.valueOf(i + 1)));
        }
        return list;
    }

    /**
     * Gives the same output as createRowHeaderList; the inventory and top-sold generators use this
     * one.
     */
    private List<RowHeaderModel> createRowHeaderListForInventory(int SIZE) {
        List<RowHeaderModel> list = new ArrayList<>();
        for (int i = 0; i < SIZE; i++) {
            list.add(new RowHeaderModel(String.valueOf(i + 1)));
        }
        return list;
    }


    /**
     * Returns the field itself rather than a copy, so changes made by the caller show up in later
     * reads until the next generate call.
     */
    public List<ColumnHeaderModel> getColumHeaderModeList(){
        return mColumnHeaderModelList;
    }

    public List<RowHeaderModel> getRowHeaderModelList() {
        return mRowHeaderModelList;
    }

    public List<List<CellModel>> getCellModelList() {
        return mCellModelList;
    }


    /**
     * Product table: all three lists are rebuilt from productData, and its size sets both the
     * number of cell rows and the number of row labels.
     */
    public void generateListForTableView(List<Data> productData) {
        this.mColumnHeaderModelList = createColumnHeaderModelList();
        this.mCellModelList = createCellModelList(productData);
        this.mRowHeaderModelList = createRowHeaderList(productData.size());
    }


    /**
     * Invoice table: twelve columns per record, with row numbering matched to invoiceData's size.
     */
    public void generateListForTableViewInvoice(List<InvoiceSearchData> invoiceData) {
        this.mColumnHeaderModelList = createColumnHeaderModelListForInvoice();
        this.mCellModelList = createCellModelListForInvoice(invoiceData);
        this.mRowHeaderModelList = createRowHeaderList(invoiceData.size());
    }


    /**
     * Inventory table: ten columns per record from sellData.
     */
    public void generateListForTableViewInventory(List<InvoiceSearchData> sellData) {
        this.mColumnHeaderModelList = createColumnHeaderModelListForInventory();
        this.mCellModelList = createCellModelListForInventory(sellData);
        this.mRowHeaderModelList = createRowHeaderListForInventory(sellData.size());
    }
    /**
     * Top-sold table: seven columns per record from result.
     */
    public void generateListForTableViewTopSold(List<ProductTopSold> result) {
        this.mColumnHeaderModelList = createColumnHeaderModelListForTopSoldProducts();
        this.mCellModelList = createCellModelListForTopSold(result);
        this.mRowHeaderModelList = createRowHeaderListForInventory(result.size());
    }


    /////////////////////////////////////////////////////////////////////////////////////////////
    //
    // - BUSINESS LOGICS -
    //
    /////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the view type of a cell item; positions 800 and 5000 are money cells.
     */
    public int getCellItemViewType(int position) {
        // Only these two exact positions return MONEY_TYPE; any other position, including a
        // negative one, returns 0.
        if(position==800||position==5000) {
            return MONEY_TYPE;
        }else {
            return 0;
        }
    }

    /**
     * Returns the gravity of the cell item text for the given column position.
     */
    public int getColumnTextAlign(int position) {
        // The switch holds only a default branch, so the position is ignored and every column gets
        // the same centered gravity; per-column alignment would need case labels added here.
        switch (position) {
            default:
                return Gravity.CENTER_VERTICAL | Gravity.CENTER;
        }
    }

}
