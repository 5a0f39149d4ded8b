/*
 * Event object holding a name, with one predefined name for a country change.
 */
package com.calvofen.colorpaint.data.bean;

public class ConfigChangeEvent {
    public static final String COUNTRY_CHANGED_EVENT = "country_changed_event";

    public String mName;

    public ConfigChangeEvent(String name) {
        mName = name;
    }
}
