package com.peldalia.community.model;

/**
 * Bluetooth door device.
 */
public class AcsDevicesModel {

    /** Serial, the name the device advertises. */
    private String devSn;
    private String doorId;
    private String doorName;
    /** Command that opens the door, written to the device as UTF-8 bytes. */
    private String openCode;

    public String getDevSn() {
        return devSn;
    }

    public String getDoorId() {
        return doorId;
    }

    public String getDoorName() {
        return doorName;
    }

    public String getOpenCode() {
        return openCode;
    }
}
