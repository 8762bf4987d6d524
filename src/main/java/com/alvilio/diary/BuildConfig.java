package com.alvilio.diary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tsua.my.secret.diary.lock.photo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mySecretDiaryLockPhoto";
  public static final int VERSION_CODE = 99;
  public static final String VERSION_NAME = "2.14.0";
}
