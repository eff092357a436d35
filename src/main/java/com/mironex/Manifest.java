/*
 * Holds the C2D_MESSAGE permission name as a string constant qualified by the package name.
 */
package com.mironex;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.mironex.permission.C2D_MESSAGE";
    }
}
