/*
 * Sets up process-wide services when the app starts. It publishes itself through the static
 * instance, builds the ModuleConfig that AppHelper resolves strings from and lets a subclass
 * register its classes. It then creates the notification channel, starts Firebase and
 * translations, and tags crash reports. registerComponents does nothing here and is the hook that
 * editions override.
 */
package com.drabedex.hiit.lib.application;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.firebase.client.Firebase;
import app.helper.AppHelper;
import app.settings3.ModuleConfig;
import app.translation.TranslationManager;

import analytics.crashlytics.Crashlytics;

import strings.StringIds;

import java.util.Locale;

public class HiitApplication extends MultiDexApplication {
    public static HiitApplication instance;
    public ModuleConfig component;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The default locale is captured before any setup runs and is passed to TranslationManager
        // later.
        final Locale defaultLocale = Locale.getDefault();
        component = new ModuleConfig(getApplicationContext());
        // AppHelper must point at the config before the channel name lookup below reads a string
        // through it.
        AppHelper.setProvider(component);
        registerComponents(component);
        // Notification channels exist only from Android O; the channel id is fixed and its sound
        // is set to null, so the channel plays no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = AppHelper.getString(StringIds.notificationChannelName, this);
            NotificationChannel channel = new NotificationChannel("cxhiit", name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        Firebase.setAndroidContext(this);
        TranslationManager.init(component.getString(StringIds.translationData), defaultLocale, true);
        Crashlytics.getInstance().setCustomKey("Target API", "30");
        Crashlytics.getInstance().setCustomKey("Compile API", "31");
        Crashlytics.getInstance().setCustomKey("GPS", "20.x");
        Crashlytics.getInstance().setCustomKey("Drabedex", "11.0.0");
        Crashlytics.getInstance().setCustomKey("Firebase", "20.0.0");
        Crashlytics.getInstance().setCustomKey("FirebaseCrashlytics", "18.2.7");

        // A failure while reading the locale only prints a trace and does not abort onCreate.
        try {
            Crashlytics.getInstance().setCustomKey("LocaleLanguage", Locale.getDefault().getLanguage());
            Crashlytics.getInstance().setCustomKey("LocaleCountry", Locale.getDefault().getCountry());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void registerComponents(ModuleConfig moduleConfig) {

    }
}
