package com.peldalia.community.model;

/**
 * Result of a submitted report.
 */
public class ReportResponseModel {
}
