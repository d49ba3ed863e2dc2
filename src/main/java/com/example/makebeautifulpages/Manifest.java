/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.example.makebeautifulpages;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.example.makebeautifulpages.permission.C2D_MESSAGE";
    }
}
