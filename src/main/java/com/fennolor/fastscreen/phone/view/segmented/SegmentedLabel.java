package com.fennolor.fastscreen.phone.view.segmented;

/**
 * Holds one text value, set only in the constructor and never changed afterward.
 */
public class SegmentedLabel {
    private String text;

    public SegmentedLabel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
