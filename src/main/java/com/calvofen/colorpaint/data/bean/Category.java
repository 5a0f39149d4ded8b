package com.calvofen.colorpaint.data.bean;

/** A picture category of the library. */
public class Category {
    public String cId;
    /** The name shown; {@link #name} is the untranslated one. */
    public String sName;
    public String name;

    public Category(String cId, String sName, String name) {
        this.cId = cId;
        this.sName = sName;
        this.name = name;
    }

    public String getcId() {
        return cId;
    }

    /**
     * Only the shown name can change; name keeps the untranslated one.
     */
    public void setsName(String sName) {
        this.sName = sName;
    }
}
