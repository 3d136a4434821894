// Stand-in for AppLovin MAX (com.applovin.mediation.MaxAd): a loaded ad, only passed around by
// the app.
package com.applovin.mediation;

public interface MaxAd {
}
