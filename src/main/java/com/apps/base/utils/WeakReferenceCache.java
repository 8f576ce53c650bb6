/*
 * Image decoder that behaves exactly as BaseImageDecoder and forwards its constructor flag
 * unchanged to the superclass.
 */
package com.apps.base.utils;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

public class WeakReferenceCache extends BaseImageDecoder {

    public WeakReferenceCache(boolean isRecycle) {
        super(isRecycle);
    }
}
