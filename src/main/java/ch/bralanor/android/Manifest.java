/*
 * Holds this package's C2D_MESSAGE permission name as a constant.
 */
package ch.bralanor.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ch.bralanor.android.permission.C2D_MESSAGE";
    }
}
