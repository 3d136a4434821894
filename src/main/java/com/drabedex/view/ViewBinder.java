/*
 * Fills an inflated view with an owner's current values.
 */
package com.drabedex.view;

import android.view.View;

/**
 * Fills a dialog's inflated view with an owner's current values.
 */
public interface ViewBinder {

    void bindView(View view);
}
