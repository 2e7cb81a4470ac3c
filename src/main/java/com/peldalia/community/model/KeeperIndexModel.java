/*
 * Pairs one KeeperModel with a list of KeeperMessageModel entries. Both getters return null when
 * their field was never set, so callers must check before use.
 */
package com.peldalia.community.model;

import java.util.List;

/**
 * Keeper page content.
 */
public class KeeperIndexModel {

    private KeeperModel housekeeperInfo;
    private List<KeeperMessageModel> msgBoardList;

    public KeeperModel getHousekeeperInfo() {
        return housekeeperInfo;
    }

    public List<KeeperMessageModel> getMsgBoardList() {
        return msgBoardList;
    }
}
