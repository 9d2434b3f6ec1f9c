/*
 * Stand-in for the TableView library (com.evrencoskun.tableview), whose support-library version
 * no registry serves. It scrolls both ways over a TableLayout, which its adapter fills with the
 * corner, the column headers, and one row header plus cells per row.
 */
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.listener.ITableViewListener;

public class TableView extends ScrollView {

    private final TableLayout table;
    private ITableViewListener listener;

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        table = new TableLayout(context);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        horizontal.addView(table);
        addView(horizontal);
    }

    public TableLayout getTable() {
        return table;
    }

    public void setAdapter(AbstractTableAdapter adapter) {
        adapter.setTableView(this);
    }

    public void setTableViewListener(ITableViewListener listener) {
        this.listener = listener;
    }
}
