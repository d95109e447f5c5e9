// Small working replacement for FlycoTabLayout (com.flyco.tablayout, not served): the tab listener.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
