/*
 * Gives the base button activity the resource ids of its layout, container, button, text view and
 * message string, and adds no behavior of its own.
 */
package com.drabedex.hiit;

import app.base.BaseButtonActivity;
import resources.LayoutIds;
import resources.StringIds;
import resources.ViewIds;

public class HiitConfig extends BaseButtonActivity {
    @Override
    public int getButtonId() {
        return ViewIds.BUTTON;
    }

    @Override
    public int getContainerId() {
        return ViewIds.CONTAINER;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.LAYOUT;
    }

    @Override
    public int getTextViewId() {
        return ViewIds.TEXT_VIEW;
    }

    @Override
    public int getMessageResId() {
        return StringIds.MESSAGE;
    }
}
