package com.example.aanibrothers.imedia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "aanibrothers.imedia.whatsappall";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "2.0";

  public static final String b_id = "YOUR_BUCKET_NAME";
  public static final String b_reg = "us-east-1";
  public static final String cp_id = "YOUR_COGNITO_IDENTITY_POOL_ID";
  public static final String cp_reg = "us-east-1";

  public static final String CONTENT_PROVIDER_AUTHORITY = "aanibrothers.imedia.whatsappall.provider.StickerContentProvider";

}
