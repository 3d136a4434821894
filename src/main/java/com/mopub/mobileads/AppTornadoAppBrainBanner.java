/*
 * Connects an AppBrain banner to MoPub's custom banner events: loadBanner keeps MoPub's listener
 * and starts an ad request, and the AppBrain callbacks then report a load, no fill or click to
 * that listener.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;

import java.util.Map;

/**
 * This receives events from the AppBrain banner view and forwards them to MoPub.
 */
class AppTornadoAppBrainBanner extends CustomEventBanner implements BannerListener
{
  private CustomEventBannerListener l;
  AppBrainBanner               banner;

  @Override
  protected void loadBanner(Context context, CustomEventBannerListener listener, Map<String,Object> localExtras, Map<String,String> serverExtras)
  {
    l = listener;
    // An AppBrain banner is built only for an Activity context; any other context fails at once
    // with a configuration error.
    if (!(context instanceof Activity))
    {
      l.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
    }
    else
    {
      banner = new AppBrainBanner(context);
      banner.setBannerListener(this);
      banner.requestAd();
    }
  }

  @Override
  protected void onInvalidate()
  {
    // No banner exists when loading failed for a non-Activity context
    if (banner != null)
    {
      // Detaches this adapter so it gets no more AppBrain callbacks.
      banner.setBannerListener(null);
    }
  }

  @Override
  public void onAdRequestDone(boolean hasAd)
  {
    if (hasAd)
    {
      // MoPub receives the AppBrain view itself to display.
      l.onBannerLoaded(banner);
    }
    else
    {
      l.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
    }
  }

  @Override
  public void onClick()
  {
    l.onBannerClicked();
  }
}
