package com.google.android.material.internal;

/**
 * Marker type that app.billing.AnalyticsWrapper carries; nothing is called through it.
 */
public interface l_2 {
}
