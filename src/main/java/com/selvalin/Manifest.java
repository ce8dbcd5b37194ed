/*
 * Defines the app's custom permission name strings as constants, grouped inside the nested
 * permission class.
 */
package com.selvalin;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.selvalin.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.selvalin.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.selvalin.permission.MIPUSH_RECEIVE";
  }
}
