/*
 * Holds a service centre's sname and stel as read-only strings, each null unless set.
 */
package com.peldalia.community.model;

/**
 * Service centre phone.
 */
public class ServiceCenterModel {

    private String sname;
    private String stel;

    public String getSname() {
        return sname;
    }

    public String getStel() {
        return stel;
    }
}
