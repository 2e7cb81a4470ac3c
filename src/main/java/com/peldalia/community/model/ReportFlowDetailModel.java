/*
 * Holds the data of one step: images, copeFee, isAuto, EvalModel rating items, text, recType, a
 * from and a to user with phones, rebackCount and a list of HelpUserModel. Every field is
 * read-only. EvalModel comes from the request package, so rating items use one type for both
 * sending and reading.
 */
package com.peldalia.community.model;

import com.peldalia.community.model.request.EvalModel;
import java.io.Serializable;
import java.util.List;

/**
 * Details of a report step.
 */
public class ReportFlowDetailModel implements Serializable {

    private List<String> imgs;
    /**
     * copeFee is a string, so any arithmetic needs parsing first.
     */
    private String copeFee;
    private String isAuto;
    private List<EvalModel> items;
    private String content;
    private String recType;
    private String toUserName;
    private String toUserPhone;
    private String userName;
    private String userPhone;
    /**
     * rebackCount is an int and reads 0 when unset. The list fields read null, so callers must
     * check them before iterating.
     */
    private int rebackCount;
    private List<HelpUserModel> helpUsers;

    public List<String> getImgs() {
        return imgs;
    }

    public String getCopeFee() {
        return copeFee;
    }

    public String getIsAuto() {
        return isAuto;
    }

    public List<EvalModel> getItems() {
        return items;
    }

    public String getContent() {
        return content;
    }

    public String getRecType() {
        return recType;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getToUserPhone() {
        return toUserPhone;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public int getRebackCount() {
        return rebackCount;
    }

    public List<HelpUserModel> getHelpUsers() {
        return helpUsers;
    }

    /**
     * This class must stay Serializable, as must EvalModel, because the Serializable outer class
     * holds lists of both. Otherwise serializing a step throws NotSerializableException.
     */
    public static class HelpUserModel implements Serializable {

        private String userName;
        private String userPhone;

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }
    }
}
