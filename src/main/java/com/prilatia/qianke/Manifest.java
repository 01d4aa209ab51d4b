/*
 * Holds the custom permission name KUBI_MESSAGE as a compile-time string constant.
 */
package com.prilatia.qianke;

public final class Manifest 
{

    public static final class permission 
    {
        public static final java.lang.String KUBI_MESSAGE="com.prilatia.qianke.permission.KUBI_MESSAGE";
    }
}
