/*
 * Subclass of zzcc whose five overridden methods each throw UnsupportedOperationException, so any
 * call through this type fails at once; the constructor takes a zzv but stores nothing from it.
 */
package com.google.android.gms.cast;

import android.view.Surface;

import com.google.android.gms.internal.cast.zzcc;

class zzy extends zzcc {

    zzy(zzv owner) {
    }

    @Override
    public void zzb(int i, int i2, Surface surface) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzc() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzd(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zze(boolean z) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzf() {
        throw new UnsupportedOperationException();
    }
}
