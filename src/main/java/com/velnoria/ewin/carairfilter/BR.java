/*
 * Ids of the binding variables, which DataBinderMapper turns back into names.
 */
package com.velnoria.ewin.carairfilter;

/**
 * What the data binding compiler generates for the app: the ids of the binding variables.
 */
public class BR {
    public static final int _all = 0;
    public static final int item = 1;
}
