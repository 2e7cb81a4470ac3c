package com.peldalia.community.model;

import java.io.Serializable;

/**
 * Door controller firm and its control type.
 */
public class AcsControlTypeModel implements Serializable {

    private String controlType;
    private String firmId;
    /** BLE service UUID that this firm's Bluetooth doors advertise and take the open command on; empty for no Bluetooth doors. */
    private String serviceUuid;

    public String getControlType() {
        return controlType;
    }

    public String getFirmId() {
        return firmId;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }
}
