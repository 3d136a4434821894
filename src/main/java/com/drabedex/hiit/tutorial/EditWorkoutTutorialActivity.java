/*
 * Shows a paged tutorial: its pages come from a TutorialPagerAdapter built on the support fragment
 * manager, and a circle indicator is bound to the same ViewPager.
 */
package com.drabedex.hiit.tutorial;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import res.LayoutIds;

import res.ViewIds;

import app.tutorial.TutorialPagerAdapter;

public class EditWorkoutTutorialActivity extends AppCompatActivity {
  public TutorialPagerAdapter pagerAdapter;
  public ViewPager viewPager;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(LayoutIds.activity_tutorial_edit_workout);
    this.pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager());
    ViewPager pager = (ViewPager) findViewById(ViewIds.tutorial_pager);
    this.viewPager = pager;
    // The pager gets its adapter first; the indicator is bound to the pager only on the next line.
    pager.setAdapter(this.pagerAdapter);
    ((CircleIndicator) findViewById(ViewIds.tutorial_indicator)).setViewPager(this.viewPager);
  }
}
