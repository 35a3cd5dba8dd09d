package com.alrovan.platform.utils;

import java.util.List;

/**
 * Stand-in for the maker's platform library, which can't be had: one page of rows and the total.
 */
public class Page<T> {

    private final PageConfig pageConfig;

    private long total;

    private List<T> rows;

    public Page(PageConfig pageConfig) {
        this.pageConfig = pageConfig;
    }

    /** Page 0 gives a negative offset, which the caller must clamp. */
    public int getOffset() {
        return (pageConfig.getPage() - 1) * pageConfig.getPageSize();
    }

    public int getPageSize() {
        return pageConfig.getPageSize();
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

}
