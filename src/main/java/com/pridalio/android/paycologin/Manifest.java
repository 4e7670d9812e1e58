package com.pridalio.android.paycologin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * This holds the app's package name, not this library's package.
     */
    public static final String C2D_MESSAGE="com.lanrolin.wooparoopang.permission.C2D_MESSAGE";
  }
}
