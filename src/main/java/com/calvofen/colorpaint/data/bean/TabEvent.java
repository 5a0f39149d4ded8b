/*
 * A mutable holder for one tab identifier, usually one of the four constants below; the setter and
 * constructor accept any string, including null.
 */
package com.calvofen.colorpaint.data.bean;

public class TabEvent {

    public static final String TAB_DAILY = "daily";
    public static final String TAB_ACTIVITY = "activity";
    public static final String TAB_ME = "me";
    public static final String TAB_LIB = "lib";

    private String mCurrentTab;

    public TabEvent(String tab) {
        mCurrentTab = tab;
    }

    public String getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(String tab) {
        mCurrentTab = tab;
    }
}
