/*
 * Holds paging totals (overall record count, page size and page count) as public ints that default
 * to 0. Nothing here derives PageCount from the other two values.
 */
package com.bravivo.lggs.model;

public class HistoryTrajectoryCount {

    public int AllCount;
    public int PageSize;
    public int PageCount;

    public int getAllCount() {
        return AllCount;
    }

    public void setAllCount(int AllCount) {
        this.AllCount = AllCount;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }
}
