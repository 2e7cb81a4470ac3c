/*
 * Holds one paid bill: payment date, house, amount, payer, codes and settlement form, all as
 * strings, plus its list of paid months. Only id has a setter. The class is Serializable, and its
 * month list holds BillPaidMonthModel entries, which are also Serializable.
 */
package com.peldalia.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * Paid bill.
 */
public class BillPaidModel implements Serializable {

    private String id;
    private String payDate;
    private String houseName;
    private String amount;
    private String payType;
    private String payPeople;
    private String code;
    private String billNo;
    private String clearingForm;
    /**
     * Per-month breakdown of this payment; each month carries its own detail lines.
     */
    private List<BillPaidMonthModel> chargePayBodyDetailDTOS;

    public String getId() {
        return id;
    }

    /**
     * The only setter, so id is the one field that can change after filling.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getAmount() {
        return amount;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayPeople() {
        return payPeople;
    }

    public String getCode() {
        return code;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getClearingForm() {
        return clearingForm;
    }

    public List<BillPaidMonthModel> getChargePayBodyDetailDTOS() {
        return chargePayBodyDetailDTOS;
    }
}
