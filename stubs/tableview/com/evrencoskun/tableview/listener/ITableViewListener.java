/*
 * Stand-in for the TableView library: the listener a TableView is given.
 */
package com.evrencoskun.tableview.listener;

public interface ITableViewListener {
}
