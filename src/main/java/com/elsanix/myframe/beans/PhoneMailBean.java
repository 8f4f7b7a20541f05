/*
 * A contact row with an int key, a name and a phone number. It extends BaseSortBean so the sorting
 * helper can group contacts by letter.
 */
package com.elsanix.myframe.beans;

import com.lidroid.mutils.sort.BaseSortBean;

/**
 * A contact, stored in the local database (table from the class name). SortUtils fills the
 * index letter and the first-of-letter flag held by BaseSortBean.
 */
public class PhoneMailBean extends BaseSortBean {
    /** primary key */
    private int id;
    private String name;
    private String phone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Overrides the inherited getName so the sort logic reads this class's own name field.
     */
    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
