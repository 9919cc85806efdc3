/*
 * Holds the app's C2D_MESSAGE permission name, prefixed with its package.
 */
package talraria.com.mybm;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "talraria.com.mybm.permission.C2D_MESSAGE";
    }
}
