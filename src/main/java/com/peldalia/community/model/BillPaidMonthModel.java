/*
 * One month of a paid bill: month, amount and detail lines, plus an open flag that is the only
 * field with a setter.
 */
package com.peldalia.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * Month of a paid bill.
 */
public class BillPaidMonthModel implements Serializable {

    /** "yyyy-MM" */
    private String month;
    private String amount;
    private List<BillDetailModel> detailList;
    /**
     * Mutable through setOpen; it is serialized with the other fields because it is not transient.
     */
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

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
