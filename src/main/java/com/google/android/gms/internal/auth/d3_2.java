/*
 * Maps a Class to a c3_2 typed by that same class.
 */
package com.google.android.gms.internal.auth;

public interface d3_2 {
    <T> c3_2<T> core2(Class<T> cls);
}
