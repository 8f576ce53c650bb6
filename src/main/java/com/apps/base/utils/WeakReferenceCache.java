package com.apps.base.utils;

/**
 * Passes the flag directly to the superclass and adds nothing of its own.
 */
public class WeakReferenceCache extends d.c.a.b.g.a_2 {

    public WeakReferenceCache(boolean isRecycle) {
        super(isRecycle);
    }
}
