// Stands in for FlycoTabLayout's CustomTabEntity: title and icon resources of one CommonTabLayout tab.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();
    int getTabSelectedIcon();
    int getTabUnselectedIcon();
}
