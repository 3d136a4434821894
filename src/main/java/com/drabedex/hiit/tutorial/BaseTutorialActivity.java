/*
 * Shows one tutorial screen chosen by the integer extra "cb_" of the launching intent, and closes
 * at once when that extra is missing. The requested number is mapped to a type, kept in
 * tutorialType, and the type then picks one title string and one body string; types 5, 7 and 8
 * match neither lookup, so both item views are left empty. The header text and a font from
 * AppWallParamsBuilder are applied to the three text views, and the close button and the finish
 * button both end the activity with the same closing transition.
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

import appwall.AppWallParamsBuilder;

public class BaseTutorialActivity extends AppCompatActivity {
  public int tutorialType;

  @Override
  public void onCreate(Bundle bundle) {
    int i;
    super.onCreate(bundle);
    // Finishing is not enough on its own; the return keeps the findViewById calls below from
    // running before any layout has been set.
    if (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("cb_")) {
      finish();
      return;
    }
    // Maps the requested tutorial to its type; 1 and 2 are swapped, anything unknown becomes 1.
    switch (getIntent().getExtras().getInt("cb_")) {
      case 1:
        i = 2;
        break;
      case 3:
        i = 3;
        break;
      case 4:
        i = 4;
        break;
      case 5:
        i = 5;
        break;
      case 6:
        i = 6;
        break;
      case 7:
        i = 7;
        break;
      case 8:
        i = 8;
        break;
      default:
        i = 1;
        break;
    }
    this.tutorialType = i;
    // Both branches pick the same layout, so every type shares one screen.
    setContentView(!(i == 1 || i == 1) ? LayoutIds.activity_tutorial_base : LayoutIds.activity_tutorial_base);
    findViewById(ViewIds.tutorial_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        BaseTutorialActivity.this.finish();
        androidx.appcompat.widget.AppSupport.closingTransition(BaseTutorialActivity.this);
      }
    });
    TextView titleView = (TextView) findViewById(ViewIds.tutorial_title);
    titleView.setText(AppHelper.getString(StringIds.tutorial_header, this));
    TextView itemTitleView = (TextView) findViewById(ViewIds.tutorial_item_title);
    // Here i is reused to hold a string resource id, with 0 meaning no title; for example, a
    // requested 1 becomes type 2 and gets tutorial_type2_title.
    int titleType = this.tutorialType;
    if (titleType == 1) {
      i = StringIds.tutorial_type1_title;
    } else if (titleType == 2) {
      i = StringIds.tutorial_type2_title;
    } else if (titleType == 4) {
      i = StringIds.tutorial_type4_title;
    } else if (titleType == 3) {
      i = StringIds.tutorial_type3_title;
    } else {
      if (titleType != 6) {
        i = 0;
      } else {
        i = StringIds.tutorial_type6_title;
      }
    }
    // For 0 an empty string is set instead of looking up a resource.
    itemTitleView.setText(i != 0 ? AppHelper.getString(i, this) : "");
    TextView itemTextView = (TextView) findViewById(ViewIds.tutorial_item_text);
    // Same mapping as for the title, this time to the body text; types 5, 7 and 8 again end up
    // with 0.
    int textType = this.tutorialType;
    if (textType == 1) {
      i = StringIds.tutorial_type1_text;
    } else if (textType == 2) {
      i = StringIds.tutorial_type2_text;
    } else if (textType == 4) {
      i = StringIds.tutorial_type4_text;
    } else if (textType == 3) {
      i = StringIds.tutorial_type3_text;
    } else {
      if (textType != 6) {
        i = 0;
      } else {
        i = StringIds.tutorial_type6_text;
      }
    }
    itemTextView.setText(i != 0 ? AppHelper.getString(i, this) : "");
    androidx.appcompat.widget.AppSupport.setFont(itemTitleView, AppWallParamsBuilder.getFont(this));
    androidx.appcompat.widget.AppSupport.setFont(itemTextView, AppWallParamsBuilder.getFont(this));
    // The header gets the same font as the item views, plus the extra argument 1.
    androidx.appcompat.widget.AppSupport.setFont(titleView, AppWallParamsBuilder.getFont(this), 1);
    ((Button) findViewById(ViewIds.tutorial_finish)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        BaseTutorialActivity.this.finish();
        androidx.appcompat.widget.AppSupport.closingTransition(BaseTutorialActivity.this);
      }
    });
  }
}
