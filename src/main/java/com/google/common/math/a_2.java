/*
 * Shared singleton ObjLongConsumer that casts its object argument to StatsAccumulator and adds the
 * long value to it.
 */
package com.google.common.math;

import java.util.function.ObjLongConsumer;

public final class a_2 implements ObjLongConsumer {
    public static final a_2 a = new a_2();

    private a_2() {
    }

    @Override
    public final void accept(Object obj, long j) {
        ((StatsAccumulator) obj).add(j);
    }
}
