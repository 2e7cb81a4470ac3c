package com.peldalia.community.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * City; also stored as a recently used city, newest changeTime first.
 */
@Entity(generateConstructors = false)
public class CityModel implements Serializable {

    @Id
    private String cityId;
    private String cityName;
    /** When the city was last chosen (ms). */
    private long changeTime;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }
}
