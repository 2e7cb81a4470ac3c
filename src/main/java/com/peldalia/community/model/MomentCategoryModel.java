/*
 * Holds one category: name, a proId and a list of MomentTagModel entries. Of these, only proId has
 * a setter.
 */
package com.peldalia.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * Moment category with its tags.
 */
public class MomentCategoryModel implements Serializable {

    private String id;
    private String categroyName;
    private String proId;
    /**
     * MomentTagModel is Serializable, so the whole category can be serialized, provided the list
     * instance held at runtime is serializable too.
     */
    private List<MomentTagModel> classifys;

    public String getId() {
        return id;
    }

    public String getCategroyName() {
        return categroyName;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public List<MomentTagModel> getClassifys() {
        return classifys;
    }
}
