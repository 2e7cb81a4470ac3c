package com.peldalia.community.model;

import java.util.List;

/**
 * One page of a paged list.
 */
public class BaseListModel<T> {

    private int pageIndex;
    private List<T> list;

    public int getPageIndex() {
        return pageIndex;
    }

    public List<T> getList() {
        return list;
    }
}
