/*
 * Groups three lists, of BannerModel, ActiveModel and NoticeModel, plus the string hadV. There are
 * no setters or constructors, so the fields can be set only by reflection, and each getter returns
 * null if its field was never set.
 */
package com.peldalia.community.model;

import java.util.List;

/**
 * Home page content.
 */
public class HomeIndexModel {

    private List<BannerModel> adv;
    private List<ActiveModel> act;
    private List<NoticeModel> ann;
    private String hadV;

    public List<BannerModel> getAdv() {
        return adv;
    }

    public List<ActiveModel> getAct() {
        return act;
    }

    public List<NoticeModel> getAnn() {
        return ann;
    }

    public String getHadV() {
        return hadV;
    }
}
