/*
 * Declares the custom broadcast permission name for this application package.
 */
package com.lantero.gameyqtlb;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST = "com.lantero.gameyqtlb.permission.KW_SDK_BROADCAST";
  }
}
