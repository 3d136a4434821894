/*
 * Shows an intro screen whose text joins three string resources with blank lines between them, and
 * offers two buttons. Each button logs an "Intro" event and finishes this screen. The first then
 * starts tutorial 5 through TutorialLauncher. The second opens another app's store listing, first
 * through a market: URI and, if no activity handles that, through the equivalent web address. Back
 * presses are ignored, so the user has to pick one of the two buttons.
 */
package com.drabedex.hiit.tutorial;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import res.LayoutIds;

import res.StringIds;

import res.ViewIds;

import app.helper.AppHelper;

import app.tutorial.TutorialLauncher;

public class IntroHiitTutorialActivity extends AppCompatActivity {
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(LayoutIds.activity_tutorial_intro_hiit);
    ((TextView) findViewById(ViewIds.intro_text))
        .setText(AppHelper.getString(StringIds.intro_hiit_text1, this) + "\n\n" + AppHelper.getString(StringIds.intro_hiit_text2, this) + "\n\n" + AppHelper.getString(StringIds.intro_hiit_text3, this));
    Button button = (Button) findViewById(ViewIds.intro_first_button);
    button.setText(AppHelper.getString(StringIds.intro_hiit_show_tutorial, this));
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        androidx.appcompat.widget.AppSupport.sendEvent("Intro", "Show tutorial", IntroHiitTutorialActivity.this);
        // finish() only marks the activity for closing, so the tutorial start below still runs
        // with this activity as its context.
        IntroHiitTutorialActivity.this.finish();
        TutorialLauncher.startTutorial(5, IntroHiitTutorialActivity.this);
      }
    });
    Button button2 = (Button) findViewById(ViewIds.intro_second_button);
    button2.setText(AppHelper.getString(StringIds.intro_hiit_show_home_workouts, this));
    button2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        androidx.appcompat.widget.AppSupport.sendEvent("Intro", "Show Home Workouts app", IntroHiitTutorialActivity.this);
        IntroHiitTutorialActivity.this.finish();
        // ActivityNotFoundException means nothing on the device handles market: links, so the same
        // listing is opened as an https page in whatever app handles it.
        try {
          Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.home.workouts"));
          IntroHiitTutorialActivity.this.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
          Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.home.workouts"));
          IntroHiitTutorialActivity.this.startActivity(browserIntent);
        }
      }
    });
  }

  /**
   * Left empty, so the back key does nothing and the screen closes only through its buttons.
   */
  @Override
  public void onBackPressed() {
  }
}
