/*
 * Fills the shared module configuration with the free edition's classes, making PurchaseActivity
 * the main class and FreeTimerService and FreeMusicService the second and third classes, plus a
 * listener, a menu and an action string stored as the title. HiitApplication calls
 * registerComponents from onCreate, after AppHelper already points at this configuration.
 */
package com.drabedex.hiit.free;

import android.os.Build;

import app.base3.AppBase;
import com.applovin.sdk.AppLovinSdk;
import com.drabedex.hiit.free.service.FreeMusicService;
import com.drabedex.hiit.free.service.FreeTimerService;
import com.drabedex.hiit.lib.application.HiitApplication;
import app.settings3.ModuleConfig;

import menu.MainMenu;

import analytics.crashlytics.Crashlytics;

public class HiitFreeApplication extends HiitApplication {
    @Override
    public void registerComponents(ModuleConfig config) {
        config.setListener(new AppBase());
        config.setMainClass(PurchaseActivity.class);
        config.setTitle("com.drabedex.hiit.ACTION_SHOW_REMINDER");
        config.setSecondClass(FreeTimerService.class);
        config.setMenu(new MainMenu());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        config.setThirdClass(FreeMusicService.class);
        // Records the bundled AppLovin SDK version as a crash-report key.
        Crashlytics.getInstance().setCustomKey("AppLovin", AppLovinSdk.VERSION);
    }
}
