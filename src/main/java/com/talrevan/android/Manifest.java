/*
 * Holds the app's custom messaging permission name as a string constant.
 */
package com.talrevan.android;

@SuppressWarnings("all")
public final class Manifest {

  public static final class permission {
    public static final String C2D_MESSAGE = "com.talrevan.android.permission.C2D_MESSAGE";
  }
}
