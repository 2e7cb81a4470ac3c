/*
 * Holds the unpaid total of a room as text and its list of unpaid months.
 */
package com.peldalia.community.model;

import java.util.List;

/**
 * Unpaid bills of a room.
 */
public class BillUnPaidModel {

    private String amount;
    /**
     * Per-month unpaid entries, each with its own amount and detail lines.
     */
    private List<BillUnPaidMonthModel> chargeListBodyDetailDTOS;

    public String getAmount() {
        return amount;
    }

    public List<BillUnPaidMonthModel> getChargeListBodyDetailDTOS() {
        return chargeListBodyDetailDTOS;
    }
}
