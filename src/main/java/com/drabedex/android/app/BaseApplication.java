/*
 * Application base whose onCreate passes the config provider returned by the subclass's getHelper
 * to AppHelper.setProvider.
 */
package com.drabedex.android.app;

import android.app.Application;

import app.helper.AppHelper;
import app.settings3.ConfigProvider;

public abstract class BaseApplication<Helper extends ConfigProvider> extends Application {
  @Override public void onCreate() {
    super.onCreate();
    AppHelper.setProvider(getHelper());
  }

  public abstract Helper getHelper();
}
