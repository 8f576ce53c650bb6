package com.fennolor.fastscreen.phone.view.segmented;

/**
 * Empty marker interface; it declares no methods for implementers.
 */
public interface SegmentedItem {
}
