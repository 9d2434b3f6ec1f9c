/*
 * Stand-in for the TableView library: the adapter that holds the column headers, row headers and
 * cells, and lays them out in its TableView through the holders the subclass creates and binds.
 */
package com.evrencoskun.tableview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractSorterViewHolder;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.List;

public abstract class AbstractTableAdapter<CH, RH, C> {

    protected Context mContext;
    private TableView mTableView;
    private List<CH> mColumnHeaderItems;
    private List<RH> mRowHeaderItems;
    private List<List<C>> mCellItems;

    public AbstractTableAdapter(Context context) {
        mContext = context;
    }

    public abstract AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition);

    public abstract AbstractSorterViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition);

    public abstract AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition);

    public abstract View onCreateCornerView();

    public abstract int getColumnHeaderItemViewType(int position);

    public abstract int getRowHeaderItemViewType(int position);

    public abstract int getCellItemViewType(int position);

    public void setTableView(TableView tableView) {
        mTableView = tableView;
    }

    public TableView getTableView() {
        return mTableView;
    }

    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<List<C>> cellItems) {
        mColumnHeaderItems = columnHeaderItems;
        mRowHeaderItems = rowHeaderItems;
        mCellItems = cellItems;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the whole table: the corner and column headers first, then one row per cell list.
     */
    public void notifyDataSetChanged() {
        if (mTableView == null || mColumnHeaderItems == null) {
            return;
        }
        TableLayout table = mTableView.getTable();
        // Every call tears down the whole table and creates and binds its own holder for each
        // header and cell at once, with no reuse; the TableView library instead shows these in
        // RecyclerViews, which create and bind holders only for the positions on screen and
        // recycle them while scrolling.
        table.removeAllViews();
        TableRow header = new TableRow(mContext);
        header.addView(onCreateCornerView());
        for (int column = 0; column < mColumnHeaderItems.size(); column++) {
            AbstractViewHolder holder = onCreateColumnHeaderViewHolder(header, getColumnHeaderItemViewType(column));
            onBindColumnHeaderViewHolder(holder, mColumnHeaderItems.get(column), column);
            header.addView(holder.itemView);
        }
        table.addView(header);
        for (int row = 0; row < mCellItems.size(); row++) {
            TableRow line = new TableRow(mContext);
            AbstractViewHolder rowHeader = onCreateRowHeaderViewHolder(line, getRowHeaderItemViewType(row));
            onBindRowHeaderViewHolder(rowHeader, mRowHeaderItems.get(row), row);
            line.addView(rowHeader.itemView);
            for (int column = 0; column < mCellItems.get(row).size(); column++) {
                AbstractViewHolder cell = onCreateCellViewHolder(line, getCellItemViewType(column));
                onBindCellViewHolder(cell, mCellItems.get(row).get(column), column, row);
                line.addView(cell.itemView);
            }
            table.addView(line);
        }
    }
}
