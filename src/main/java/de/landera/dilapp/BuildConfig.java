package de.landera.dilapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
