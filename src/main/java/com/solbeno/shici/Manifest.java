/*
 * Holds the app's custom permission name as a string constant for code to reference.
 */
package com.solbeno.shici;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.solbeno.shici.permission.JPUSH_MESSAGE";
  }
}
