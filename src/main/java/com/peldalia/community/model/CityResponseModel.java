/*
 * Carries a list of CityModel entries read through getList2; the list is null until something sets
 * the private field.
 */
package com.peldalia.community.model;

import java.util.List;

/**
 * City list.
 */
public class CityResponseModel {

    private List<CityModel> list2;

    public List<CityModel> getList2() {
        return list2;
    }
}
