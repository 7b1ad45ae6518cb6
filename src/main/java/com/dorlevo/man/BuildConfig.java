package com.dorlevo.man;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
