package com.ixvobex.shopmanagerpro.tableview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvobex.shopmanagerpro.R;
import com.ixvobex.shopmanagerpro.entities.Data;
import com.ixvobex.shopmanagerpro.entities.InvoiceSearchData;
import com.ixvobex.shopmanagerpro.entities.ProductTopSold;
import com.ixvobex.shopmanagerpro.tableview.holder.CellViewHolder;
import com.ixvobex.shopmanagerpro.tableview.holder.ColumnHeaderViewHolder;
import com.ixvobex.shopmanagerpro.tableview.holder.GenderCellViewHolder;
import com.ixvobex.shopmanagerpro.tableview.holder.MoneyCellViewHolder;
import com.ixvobex.shopmanagerpro.tableview.holder.RowHeaderViewHolder;
import com.ixvobex.shopmanagerpro.tableview.model.CellModel;
import com.ixvobex.shopmanagerpro.tableview.model.ColumnHeaderModel;
import com.ixvobex.shopmanagerpro.tableview.model.RowHeaderModel;
import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractSorterViewHolder;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.List;

/**
 * This is a TableView Sample Adapter.
 */
public class MyTableAdapter extends AbstractTableAdapter<ColumnHeaderModel, RowHeaderModel,
        CellModel> {

    /**
     * Holds the header and cell lists built by the set*List methods. Each setter rebuilds them and
     * reloads the whole table.
     */
    private MyTableViewModel myTableViewModel;

    public MyTableAdapter(Context p_oContext) {
        super(p_oContext);

        this.myTableViewModel = new MyTableViewModel();
    }

    // This is where you create your custom Cell ViewHolder.
    // This method is called when Cell RecyclerView of the TableView needs a new RecyclerView.ViewHolder of the given type to represent
    // an item.
    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        View layout;

        // View types come from myTableViewModel.getCellItemViewType. Only 1 and 2 get special
        // layouts, and any other value, including 0, gets the plain cell layout.
        switch (viewType) {
            case 1:
                // Get gender cell xml layout
                layout = LayoutInflater.from(mContext).inflate(R.layout.tableview_gender_cell_layout, parent, false);

                // Create a Cell ViewHolder
                return new GenderCellViewHolder(layout);

            case 2:
                // Get money cell xml layout
                layout = LayoutInflater.from(mContext).inflate(R.layout.tableview_money_cell_layout, parent, false);

                // Create a Cell ViewHolder
                return new MoneyCellViewHolder(layout);

            default:
                // Get the default cell xml layout
                layout = LayoutInflater.from(mContext).inflate(R.layout.tableview_cell_layout, parent, false);
                // Create a Cell ViewHolder
                return new CellViewHolder(layout);
        }

    }

    // This is where you bind your custom Cell ViewHolder.
    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition) {
        // Get the cell item model
        CellModel cell = (CellModel) cellItemModel;

        // Binding dispatches on holder class, so it must agree with the holders
        // onCreateCellViewHolder creates. Only CellViewHolder receives the column position.
        if (holder instanceof CellViewHolder) {
            ((CellViewHolder) holder).setCellModel(cell, columnPosition);
        } else if (holder instanceof MoneyCellViewHolder) {
            ((MoneyCellViewHolder) holder).setCellModel(cell);
        } else if (holder instanceof GenderCellViewHolder) {
            ((GenderCellViewHolder) holder).setCellModel(cell);
        }
    }

    // This method is called when Column Header RecyclerView of the TableView needs a new RecyclerView.ViewHolder of the given type to represent
    // an item.
    @Override
    public AbstractSorterViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        // Get Column Header xml Layout
        View layout = LayoutInflater.from(mContext).inflate(R.layout.tableview_column_header_layout, parent, false);
        // Create a ColumnHeader ViewHolder
        return new ColumnHeaderViewHolder(layout, getTableView());
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition) {
        // Get the holder to update cell item text
        ColumnHeaderViewHolder columnHeaderViewHolder = (ColumnHeaderViewHolder) holder;
        ColumnHeaderModel columnHeaderModel = (ColumnHeaderModel) columnHeaderItemModel;
        columnHeaderViewHolder.setColumnHeaderModel(columnHeaderModel, columnPosition);
    }

    @Override
    public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
        // Get Row Header xml Layout
        View layout = LayoutInflater.from(mContext).inflate(R.layout.tableview_row_header_layout, parent, false);
        // Create a Row Header ViewHolder
        return new RowHeaderViewHolder(layout);
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition) {
        // Get the holder to update row header item text
        RowHeaderViewHolder rowHeaderViewHolder = (RowHeaderViewHolder) holder;
        RowHeaderModel rowHeaderModel = (RowHeaderModel) rowHeaderItemModel;
        rowHeaderViewHolder.row_header_textview.setText(rowHeaderModel.getData());
    }

    @Override
    public View onCreateCornerView() {
        // Get Corner xml layout
        return LayoutInflater.from(mContext).inflate(R.layout.tableview_corner_layout, null, false);
    }

    /**
     * Every column header shares view type 0, so one layout serves all headers.
     */
    @Override
    public int getColumnHeaderItemViewType(int position) {
        // The unique ID for this type of column header item
        return 0;
    }

    /**
     * Every row header shares view type 0, so one layout serves all rows.
     */
    @Override
    public int getRowHeaderItemViewType(int position) {
        // The unique ID for this type of row header item
        return 0;
    }

    /**
     * The answer reflects only the list most recently generated by a set*List call.
     */
    @Override
    public int getCellItemViewType(int position) {
        // The unique ID for this type of cell item, used to create
        // different types of CellViewHolder in "onCreateCellViewHolder"
        return myTableViewModel.getCellItemViewType(position);
    }


    /**
     * Each setter replaces the view model's lists and calls setAllItems. The table then shows only
     * the most recent data set, whatever report filled it before.
     */
    public void setUserList(List<Data> p_oList) {
        myTableViewModel.generateListForTableView(p_oList);
        // Load the list to render the table
        setAllItems(myTableViewModel.getColumHeaderModeList(), myTableViewModel.getRowHeaderModelList(),
                myTableViewModel.getCellModelList());
    }

    public void setInvoiceList(List<InvoiceSearchData> p_oList) {
        myTableViewModel.generateListForTableViewInvoice(p_oList);
        // Load the list to render the table
        setAllItems(myTableViewModel.getColumHeaderModeList(), myTableViewModel.getRowHeaderModelList(),
                myTableViewModel.getCellModelList());
    }

    public void setInventoryList(List<InvoiceSearchData> p_oList) {
        myTableViewModel.generateListForTableViewInventory(p_oList);
        // Load the list to render the table
        setAllItems(myTableViewModel.getColumHeaderModeList(), myTableViewModel.getRowHeaderModelList(),
                myTableViewModel.getCellModelList());
    }

    /**
     * The list passed in by MainFragment already carries its appended totals row, which is
     * rendered like any other row.
     */
    public void setTopSoldList(List<ProductTopSold> p_oList) {
        myTableViewModel.generateListForTableViewTopSold(p_oList);
        // Load the list to render the table
        setAllItems(myTableViewModel.getColumHeaderModeList(), myTableViewModel.getRowHeaderModelList(),
                myTableViewModel.getCellModelList());
    }
}
