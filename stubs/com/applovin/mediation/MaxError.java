// Stand-in for AppLovin MAX (com.applovin.mediation.MaxError): why an ad failed.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
