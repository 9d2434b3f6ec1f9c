package com.ixvobex.shopmanagerpro.tableview;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.listener.ITableViewListener;

/**
 * Listener of the report tables. The tables only show data, so it reacts to nothing.
 */
public class MyTableViewListener implements ITableViewListener {

    private TableView mTableView;

    public MyTableViewListener(TableView tableView) {
        this.mTableView = tableView;
    }
}
