// Stand-in for the AShadow library (com.mosect:ashadow), which no registry serves: only the
// shadow key the project's decorations are given.
package com.mosect.ashadow;

public class RoundShadow {

    public static class Key {
        public int shadowColor;
        public float shadowRadius;
        public int solidColor;
        public float[] radii;
    }
}
