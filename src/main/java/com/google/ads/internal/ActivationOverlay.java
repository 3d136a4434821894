package com.google.ads.internal;

import android.os.Handler;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.ads.m;
import com.google.ads.n;
import com.google.ads.util.AdUtil;

public class ActivationOverlay extends AdWebView {

  /**
   * Volatile so a value set on one thread is seen by readers on others; overlayActivated has no
   * such guarantee.
   */
  private volatile boolean overlayEnabled = true;

  private boolean overlayActivated = true;

  private int xPosition = 0;

  private int yPosition = 0;

  private final i webViewClient;

  /**
   * Public constructor to a overlay view.
   */
  public ActivationOverlay(n adContext) {
    super(adContext, null);
    m.a adSettings = (m.a) ((m) adContext.d.a()).b.a();
    if (AdUtil.a < ((Integer) adSettings.c.a()).intValue()) {
      com.google.ads.util.b.a();
      g();
    }
    // Kept in a field so e() returns the same client installed here.
    webViewClient = i.a((d) adContext.b.a(), a.c, true, true);
    setWebViewClient(webViewClient);
  }

  /**
   * Reports no scroll room in either direction, whatever the content size.
   */
  @Override
  public boolean canScrollHorizontally(int direction) {
    return false;
  }

  @Override
  public boolean canScrollVertically(int direction) {
    return false;
  }

  /** Turns the overlay on or off. */
  public void setOverlayEnabled(boolean overlayEnabled) {
    // Removal is posted to the handler, so the view stays attached until that runs, while a()
    // reports false at once. Passing true never re-attaches the view.
    if (!overlayEnabled) {
      ((Handler) m.a().c.a()).post(new Runnable() {

        @Override
        public void run() {
          // Detach the overlay from its parent on the handler's thread.
          ViewParent parent = ActivationOverlay.this.getParent();
          if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(ActivationOverlay.this);
          }
        }
      });
    }
    this.overlayEnabled = overlayEnabled;
  }

  /** Sets whether the overlay is activated. */
  public void setOverlayActivated(boolean activate) {
    this.overlayActivated = activate;
  }

  /** Tells whether or not the overlay is enabled. */
  public final boolean a() {
    return overlayEnabled;
  }

  /** Tells whether or not the overlay is activated. */
  public final boolean b() {
    return overlayActivated;
  }

  /** Returns the y position. */
  public final int c() {
    return yPosition;
  }

  /** Sets the y position. */
  public void setYPosition(int value) {
    yPosition = value;
  }

  /** Returns the x position. */
  public final int d() {
    return xPosition;
  }

  /** Sets the x position. */
  public void setXPosition(int value) {
    xPosition = value;
  }

  public final i e() {
    return webViewClient;
  }
}
