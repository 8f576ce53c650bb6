/*
 * Shared singleton ObjIntConsumer that casts its object argument to StatsAccumulator and adds the
 * int value to it.
 */
package com.google.common.math;

import java.util.function.ObjIntConsumer;

public final class b_2 implements ObjIntConsumer {
    public static final b_2 a = new b_2();

    private b_2() {
    }

    @Override
    public final void accept(Object obj, int i) {
        ((StatsAccumulator) obj).add(i);
    }
}
