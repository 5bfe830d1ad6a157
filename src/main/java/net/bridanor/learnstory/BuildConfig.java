package net.bridanor.learnstory;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.bridanor.learnstory";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 231118;
  public static final String VERSION_NAME = "23.1.1.18";
}
