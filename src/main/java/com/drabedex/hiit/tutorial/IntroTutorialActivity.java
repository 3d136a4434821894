/*
 * Shows an intro screen with one text and two buttons. Each button logs an "Intro" event and
 * finishes the screen; the second one also starts tutorial 8. Back presses are ignored.
 */
package com.drabedex.hiit.tutorial;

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

public class IntroTutorialActivity extends AppCompatActivity {
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(LayoutIds.activity_tutorial_intro);
    ((TextView) findViewById(ViewIds.intro_text)).setText(AppHelper.getString(StringIds.intro_text, this));
    Button button = (Button) findViewById(ViewIds.intro_first_button);
    button.setText(AppHelper.getString(StringIds.intro_let_me_start, this));
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        androidx.appcompat.widget.AppSupport.sendEvent("Intro", "Let me start", IntroTutorialActivity.this);
        // Only closes the intro; no tutorial follows.
        IntroTutorialActivity.this.finish();
      }
    });
    Button button2 = (Button) findViewById(ViewIds.intro_second_button);
    button2.setText(AppHelper.getString(StringIds.intro_tell_me_about_hiit, this));
    button2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        androidx.appcompat.widget.AppSupport.sendEvent("Intro", "Tell me about HIIT", IntroTutorialActivity.this);
        IntroTutorialActivity.this.finish();
        // Started after finish(), while this activity is still valid as the context.
        TutorialLauncher.startTutorial(8, IntroTutorialActivity.this);
      }
    });
  }

  /**
   * Empty, so the screen can be left only through one of its two buttons.
   */
  @Override
  public void onBackPressed() {
  }
}
