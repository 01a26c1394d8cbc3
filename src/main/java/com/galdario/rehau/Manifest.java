package com.galdario.rehau;

/**
 * Constants naming custom permissions declared under this app's package.
 */
public final class Manifest { 

    public static final class permission { 
        //  permission for cloud to device messaging.
        public static final String C2D_MESSAGE="com.galdario.rehau.permission.C2D_MESSAGE";
    } 
}
