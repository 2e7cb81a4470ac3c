package com.peldalia.community.model;

/**
 * Whether QR codes may be generated.
 */
public class AcsCanQRModel {
}
