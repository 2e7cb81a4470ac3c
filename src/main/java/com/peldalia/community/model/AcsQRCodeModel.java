/*
 * Carries the one temporary code string of a door QR code.
 */
package com.peldalia.community.model;

import java.io.Serializable;

/**
 * Door QR code.
 */
public class AcsQRCodeModel implements Serializable {

    private String tempCode;

    public String getTempCode() {
        return tempCode;
    }
}
