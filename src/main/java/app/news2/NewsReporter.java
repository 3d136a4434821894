/*
 * Handles the text of a news download by recording the check time, parsing the items, and showing
 * at most one of them as a dialog on the listener, which must be a BaseActivity. An item qualifies
 * if it is of type 2 with a title, the app package passes its include or exclude lists, and it is
 * neither expired nor over its show limit. Showing an item updates its show count in the "cxnews"
 * preferences. Only the application context is kept, and only weakly.
 */
package app.news2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.base.BaseActivity;
import dialogs.DialogFactory;
import app.dialogs.NewsDialog;
import app.download.TextCallback;
import app.errors.NewsException;
import app.news.NewsItem;
import app.news.NewsListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

public class NewsReporter implements TextCallback {

    public WeakReference<Context> contextRef;
    public NewsListener listener;
    public String baseUrl;

    public NewsReporter(String baseUrl, NewsListener listener, Context context) {
        if (baseUrl.endsWith("/")) {
            this.baseUrl = baseUrl;
        } else {
            this.baseUrl = baseUrl.concat("/");
        }
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.listener = listener;
    }

    @Override
    public void onSuccess(String text) {
        // If the context has been collected, the method returns before even the check time is
        // saved.
        if (contextRef == null || contextRef.get() == null) {
            Log.w("ContosoNewsReporting", "Context is null");
            return;
        }
        // The check time is saved before parsing, so empty or unparsable responses still count as
        // a completed check.
        saveLastCheck(contextRef.get());
        if (TextUtils.isEmpty(text)) {
            // This only throws if the listener is null; no listener method is called.
            Objects.requireNonNull(listener);
            return;
        }
        List<NewsItem> newsList;
        try {
            newsList = NewsParser.parseNews(text.trim());
        } catch (NewsException nex) {
            Objects.requireNonNull(listener);
            return;
        }
        newsList.size();
        // Items are tried in list order, and the first one shown returns at once, so one response
        // shows at most one dialog.
        for (int i = 0; i < newsList.size(); i++) {
            NewsItem item = newsList.get(i);
            item.toString();
            boolean isValid;
            if (item.type != 2 || TextUtils.isEmpty(item.title)) {
                isValid = false;
            } else {
                TextUtils.isEmpty(item.message);
                isValid = true;
            }
            if (isValid) {
                String packageName = contextRef.get().getPackageName();
                boolean packageCheck = false;
                // A non-empty include list takes precedence and the exclude list is then ignored.
                // For example, include ["a.b"] with package "a.c" fails.
                if (item.includePackages != null && item.includePackages.length != 0) {
                    int j = 0;
                    while (true) {
                        if (j >= item.includePackages.length) {
                            break;
                        } else if (packageName.equals(item.includePackages[j])) {
                            packageCheck = true;
                            break;
                        } else {
                            j++;
                        }
                    }
                } else if (item.excludePackages == null || item.excludePackages.length == 0) {
                    packageCheck = true;
                } else {
                    // With only an exclude list, the package passes unless it appears in that
                    // list.
                    packageCheck = true;
                    int j = 0;
                    while (true) {
                        if (j >= item.excludePackages.length) {
                            break;
                        } else if (packageName.equals(item.excludePackages[j])) {
                            packageCheck = false;
                            break;
                        } else {
                            j++;
                        }
                    }
                }
                if (packageCheck) {
                    Context context = contextRef.get();
                    boolean shouldShow;
                    // A non-zero expiresAt is compared with the current epoch milliseconds, and
                    // maxShows is then not consulted.
                    if (item.expiresAt != 0) {
                        shouldShow = System.currentTimeMillis() < item.expiresAt;
                    } else if (item.maxShows != 0) {
                        // Only a count strictly above maxShows blocks the item. With maxShows 3
                        // and a count of 3, the item is still shown.
                        if (item.getShownCount(context) > item.maxShows) {
                            shouldShow = false;
                        } else {
                            item.getShownCount(context);
                            shouldShow = true;
                        }
                    } else {
                        shouldShow = true;
                    }
                    if (shouldShow) {
                        // This cast sits outside the try, so a listener that is not a BaseActivity
                        // throws ClassCastException.
                        BaseActivity baseActivity = (BaseActivity)listener;
                        baseActivity.getClass();
                        try {
                            // Display type 2 builds a NewsDialog from the title, the message and
                            // an optional image. Any other type gets a plain title and message
                            // dialog.
                            if (item.displayType == 2) {
                                NewsDialog dialog;
                                if (!TextUtils.isEmpty(item.image)) {
                                    dialog = new NewsDialog();
                                    Bundle bundle = new Bundle(3);
                                    bundle.putString("KEY_Title", item.title);
                                    bundle.putString("KEY_Message", item.message);
                                    bundle.putString("KEY_Image", item.image);
                                    dialog.setArguments(bundle);
                                } else {
                                    dialog = new NewsDialog();
                                    Bundle bundle = new Bundle(2);
                                    bundle.putString("KEY_Title", item.title);
                                    bundle.putString("KEY_Message", item.message);
                                    dialog.setArguments(bundle);
                                }
                                Bundle dialogArgs = dialog.getArguments();
                                // The "dk" argument joins the prefix returned for item.dkType with
                                // item.dkId.
                                dialogArgs.putString("dk", android.support.v4.media.a_2.linkPrefix(item.dkType) + item.dkId);
                                if (!TextUtils.isEmpty(item.link)) {
                                    dialog.link = item.link;
                                }
                                dialog.show(baseActivity.getSupportFragmentManager(), "an");
                            } else {
                                DialogFactory.newInstance(item.title, item.message).show(baseActivity.getSupportFragmentManager(), "an");
                            }
                        } catch (Exception e) {
                            // A failure to show the dialog is only printed. The show count below
                            // is still incremented.
                            e.printStackTrace();
                        }
                        Context context1 = contextRef.get();
                        // The new count is stored under "st_" plus the item id, and commit writes
                        // it synchronously before the method returns.
                        int shownCount = item.getShownCount(context1) + 1;
                        SharedPreferences.Editor edit = context1.getSharedPreferences("cxnews", Context.MODE_PRIVATE).edit();
                        edit.putInt("st_" + item.id, shownCount).commit();
                        return;
                    }
                }
            }
        }
        Objects.requireNonNull(listener);
    }

    @Override
    public void onFailure() {
        // A failed download also records the check time.
        saveLastCheck(contextRef.get());
        Objects.requireNonNull(listener);
    }

    /**
     * Stores the current epoch milliseconds under "d" in the same "cxnews" preferences file that
     * holds the show counts.
     */
    private void saveLastCheck(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("cxnews", Context.MODE_PRIVATE).edit();
        edit.putLong("d", System.currentTimeMillis()).commit();
    }

}
