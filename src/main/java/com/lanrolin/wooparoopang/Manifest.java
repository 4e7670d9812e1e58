package com.lanrolin.wooparoopang;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission name for cloud-to-device push messages sent to this package.
     */
    public static final String C2D_MESSAGE="com.lanrolin.wooparoopang.permission.C2D_MESSAGE";
  }
}
