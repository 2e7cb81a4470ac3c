package com.flyco.tablayout.listener;

/**
 * Small stand-in for FlycoTabLayout's CustomTabEntity, as this app calls it, written from its
 * callers: one CommonTabLayout tab.
 */
public interface CustomTabEntity {

    String getTabTitle();

    /** Icon resource while selected; 0 for none. */
    int getTabSelectedIcon();

    /** Icon resource while not selected; 0 for none. */
    int getTabUnselectedIcon();
}
