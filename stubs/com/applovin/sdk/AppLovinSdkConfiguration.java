// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk, class
// com.applovin.sdk.AppLovinSdkConfiguration), which is not served. The configuration handed to
// the init listener; the app only passes it on, so it carries just the country it was made for.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    private final String countryCode;

    AppLovinSdkConfiguration(String countryCode) {
        this.countryCode = countryCode;
    }
}
