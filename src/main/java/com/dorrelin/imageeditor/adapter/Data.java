package com.dorrelin.imageeditor.adapter;

/**
 * One item of a HorizontalAdapter strip: a drawable and its caption.
 */
public class Data {

    public int imageId;
    public String txt;

    public Data(int imageId, String txt) {
        this.imageId = imageId;
        this.txt = txt;
    }
}
