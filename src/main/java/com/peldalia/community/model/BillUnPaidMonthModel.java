package com.peldalia.community.model;

import java.util.List;

/**
 * Month of the unpaid bills.
 */
public class BillUnPaidMonthModel {

    /** "yyyy-MM" */
    private String month;
    private String amount;
    private List<BillDetailModel> detailList;
    /** Client-side; every month starts selected, as the list's selected total starts at the whole amount. */
    private boolean select = true;
    private boolean open;

    public String getMonth() {
        return month;
    }

    public String getAmount() {
        return amount;
    }

    public List<BillDetailModel> getDetailList() {
        return detailList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
