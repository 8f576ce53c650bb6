/*
 * Shared singleton BinaryOperator that merges the second StatsAccumulator into the first and
 * returns the first, so the first argument is changed in place.
 */
package com.google.common.math;

import java.util.function.BinaryOperator;

public final class f_2 implements BinaryOperator {
    public static final f_2 a = new f_2();

    private f_2() {
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        StatsAccumulator statsAccumulator = (StatsAccumulator) obj;
        statsAccumulator.addAll((StatsAccumulator) obj2);
        return statsAccumulator;
    }
}
