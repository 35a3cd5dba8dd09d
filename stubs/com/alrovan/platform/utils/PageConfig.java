package com.alrovan.platform.utils;

/**
 * Stand-in for the maker's platform library, which can't be had: the page a caller asks for.
 */
public class PageConfig {

    /** 1-based */
    private final int page;

    private final int pageSize;

    public PageConfig(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

}
