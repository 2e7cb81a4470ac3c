/*
 * One detail line: a unit name and its unpaid amount, held as text.
 */
package com.peldalia.community.model;

import java.io.Serializable;

/**
 * Unpaid bill detail.
 */
public class BillDetailModel implements Serializable {

    private String unitName;
    private String nonAmountSum;

    public String getUnitName() {
        return unitName;
    }

    public String getNonAmountSum() {
        return nonAmountSum;
    }
}
