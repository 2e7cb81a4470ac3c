/*
 * Holds the app-scoped names of the two push-message permissions as string constants.
 */
package com.peldalia.community;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.peldalia.community.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.peldalia.community.permission.MIPUSH_RECEIVE";
  }
}
