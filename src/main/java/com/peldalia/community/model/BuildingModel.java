/*
 * Holds a building's id and name, both read-only through getters.
 */
package com.peldalia.community.model;

import java.io.Serializable;

/**
 * Building of a project.
 */
public class BuildingModel implements Serializable {

    private String buildingId;
    private String buildingName;

    public String getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }
}
