/*
 * Supplies the values a base notification service asks for: an activity class taken from the
 * application's component, a small icon, a notification text read from string resources, and a
 * fixed channel id.
 */
package com.drabedex.hiit.service;

import com.drabedex.hiit.lib.application.HiitApplication;

import res.DrawableIds;

import res.StringIds;

import app.helper.AppHelper;

import notification.BaseNotificationService;

public class NotificationConfig extends BaseNotificationService {
  @Override
  public Class<?> getActivityClass() {
    return HiitApplication.instance.component.mainActivityClass;
  }

  @Override
  public int getIconResId() {
    return DrawableIds.hiit_notification_ic;
  }

  @Override
  public String getNotificationText() {
    return AppHelper.getString(StringIds.service_notification_text, this);
  }

  @Override
  public String getChannelId() {
    // The same literal is returned on every call, so every notification from this service uses one
    // channel.
    return "cxhiit";
  }
}
