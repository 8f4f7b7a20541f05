/*
 * Holds one keyboard expression cell: an integer id and the Bitmap drawn for it. The accessors
 * store and return both values unchanged.
 */
package com.my.chat.beans;

import android.graphics.Bitmap;

/**
 * An expression (emoji) of the chat keyboard. An id of 0 marks a cell that is not clickable.
 */
public class ExpBean {
    private int id;
    private Bitmap bitmap;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
