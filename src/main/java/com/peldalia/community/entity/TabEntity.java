/*
 * Holds the title and the two icon resource ids of one tab, set once in the constructor and handed
 * back unchanged to the tab layout through the CustomTabEntity getters.
 */
package com.peldalia.community.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One bottom tab: title and its selected / unselected icons (0 for none).
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    /**
     * Icon resource shown while this tab is the selected one.
     */
    private int selectedIcon;
    /**
     * Icon resource shown while another tab is selected.
     */
    private int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
