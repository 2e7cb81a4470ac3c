/*
 * Holds a report type's serviceId and serviceName. Both have setters, so instances can be built in
 * code as well as read.
 */
package com.peldalia.community.model;

/**
 * Report category.
 */
public class ReportTypeModel {

    private String serviceId;
    private String serviceName;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
