/*
 * Keeps the application-level context taken from whatever Context is passed in, so holding it does
 * not tie the holder to a shorter-lived component. A static instance field, starting as null, is
 * declared beside it.
 */
package app.context;

import android.content.Context;

import app.base.AppComponent;

public class AppContextHolder implements AppComponent {
    public Context appContext;

    public static AppContextHolder instance = null;

    public AppContextHolder(Context context) {
        this.appContext = context.getApplicationContext();
    }

}
