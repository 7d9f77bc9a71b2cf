/*
 * Holds one permission-name string constant, nested in a permission class.
 */
package com.brinedor.videoeditor;

public final class Manifest {

    public static final class permission {

        public final static java.lang.String C2D_MESSAGE="com.brinedor.instapage.permission.C2D_MESSAGE";
    }
}
