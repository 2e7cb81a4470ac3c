package com.flyco.tablayout.listener;

/**
 * Small stand-in for FlycoTabLayout's OnTabSelectListener in the modified form this app calls,
 * written from its callers: onPlaceTabClick is called for CommonTabLayout's placeholder positions.
 * The served SlidingTabLayout calls onTabSelect and onTabReselect.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);

    void onPlaceTabClick(int position);
}
