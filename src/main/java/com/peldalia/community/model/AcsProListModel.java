/*
 * Carries a project's room list and its door controller firm list, both held in serializable
 * lists.
 */
package com.peldalia.community.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Rooms and door controller firms of a project.
 */
public class AcsProListModel implements Serializable {

    /**
     * Rooms use the same MyRoomModel type that MyRoomModelDao stores in MY_ROOM_MODEL.
     */
    private ArrayList<MyRoomModel> custList;
    private ArrayList<AcsControlTypeModel> firmList;

    public ArrayList<MyRoomModel> getCustList() {
        return custList;
    }

    public ArrayList<AcsControlTypeModel> getFirmList() {
        return firmList;
    }
}
