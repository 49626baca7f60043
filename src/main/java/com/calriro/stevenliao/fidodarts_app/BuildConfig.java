package com.calriro.stevenliao.fidodarts_app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calriro.stevenliao.fidodarts_app";
  public static final String BUILD_TYPE = "GooglePlay";
  public static final String DOWNLOAD_STORE = "GooglePlay";
  public static final String REGION_NAME = "ap-northeast-1";
  public static final String ACCESS_KEY_ENCODE = "QUrJDRHUB5gTIoMMMHUBXWpDUcX=";
  public static final String SECRET_KEY_ENCODE = "ZUBYORMcX8XiFDQDcVp9T2b2O7StXSrYPVgMCG8rhOf6C28TH5nfXi==";
  public static final String URL = "api.scorehub.example";
  public static final String PHOTO_URL = "https://example-bucket.s3-ap-northeast-1.amazonaws.com/playerImage/";
  public static final String TOURNAMENT_URL = "https://tournament.scorehub.example/api/appLogin?playerId=";
  public static final String EVENT_COUNT_UP_URL = "https://countup.scorehub.example/api/appLogin?playerId=";
  public static final String LEAGUE_URL = "https://league.scorehub.example/api/appLogin?playerId=";
  public static final String APP_URL = "https://webapp.scorehub.example/help?lang=";
  public static final String APP_THEME_URL = "https://store.scorehub.example/api/appLogin?playerId=";
  public static final String APP_THIRTY_DAY_CRICKET_URL = "https://webapp.scorehub.example/normal_game_detail/Cricket?playerId=%s&lang=%s";
  public static final String APP_THIRTY_DAY_COUNTUP_URL = "https://webapp.scorehub.example/normal_game_detail/CountUp?playerId=%s&lang=%s";
  public static final String APP_THIRTY_DAY_OIOO_URL = "https://webapp.scorehub.example/normal_game_detail/01gameOIOO?playerId=%s&lang=%s";
  public static final String APP_THIRTY_DAY_OIDO_URL = "https://webapp.scorehub.example/normal_game_detail/01gameOIDO?playerId=%s&lang=%s";
  public static final String BASE_URL = "https://api.scorehub.example/";
  public static final String BASE_URL_CN = "https://api.scorehub-cn.example/";

  public static final int VERSION_CODE = 105;
  public static final String VERSION_NAME = "0.0.90.4";
}
