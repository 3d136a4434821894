/*
 * Process-wide holder that loads a TranslationSet once and caches it. init creates the single
 * instance and getInstance returns it. getTranslations answers from the cache right away, or
 * queues a TranslationLoadTask on a single-thread executor. That task fetches the set through a
 * ResourceLoader, stores the result (null on failure) in translations and posts it through
 * mainHandler to the callback.
 */
package app.translation;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import app.device.NetworkType;
import app.json.cache.ClassMetadata;
import app.json.cache.ResourceLoader;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TranslationManager
{
    public static TranslationManager instance;

    /**
     * One worker thread, so queued loads run one after another. A second request made before the
     * first finishes queues another load.
     */
    public Executor       executor = Executors.newSingleThreadExecutor();
    /**
     * Created in the constructor, so it posts to the looper of the thread that calls init. That
     * thread must have a Looper.
     */
    public final Handler  mainHandler;
    public String         apiKey;
    public boolean        useDiskCache;
    public TranslationSet translations;
    public Locale         locale;
    /**
     * 604800000 fits in an int, so the cast to maxAge below keeps the value.
     */
    public long           cacheDuration = 604800000L; // 7 days


    public TranslationManager(String apiKey, Locale locale, boolean useDiskCache)
    {
        this.apiKey = apiKey;
        this.locale = locale;
        this.useDiskCache = useDiskCache;
        mainHandler = new Handler();
    }


    /**
     * Only the first call's arguments take effect; later calls return the existing instance
     * unchanged.
     */
    public static TranslationManager init(String apiKey, Locale locale, boolean useDiskCache)
    {
        if (instance == null)
        {
            instance = new TranslationManager(apiKey, locale, useDiskCache);
        }

        return instance;
    }

    public static TranslationManager getInstance()
    {
        if (instance == null)
        {
            throw new RuntimeException("Call AppTranslations.init");
        }

        return instance;
    }

    public Locale getLocale()
    {
        return locale;
    }

    public void getTranslations(final Context context, final TranslationsCallback callback)
    {
        final TranslationSet cache = translations;

        if (cache != null)
        {
            // A cached set is delivered immediately on the caller's thread, not through
            // mainHandler.
            callback.onTranslationsLoaded(cache);
        }
        else
        {
            executor.execute(new TranslationLoadTask(this, context, callback));
        }
    }

    public abstract class BaseLoadTask implements Runnable
    {
        public Context context;

        public BaseLoadTask(Context context)
        {
            this.context = context;
        }

        @Override
        public void run()
        {
            try
            {
                System.currentTimeMillis();

                TranslationSet data;
                // HTTP is listed before ASSETS, and isAvailable decides whether each source may be
                // used.
                ResourceLoader loader = new ResourceLoader(context, ResourceLoader.Source.HTTP, ResourceLoader.Source.ASSETS)
                {
                    @Override
                    public boolean isAvailable(Source source)
                    {
                        if (source == Source.HTTP)
                        {
                            int type = NetworkType.getNetworkType(BaseLoadTask.this.context);
                            // HTTP is skipped when d_2.isConnected rejects the network type, or when the
                            // type is 2.
                            if (!android.support.v4.media.d_2.isConnected(type) || type == 2)
                            {
                                return false;
                            }
                        }
                        // other sources are always available
                        return true;
                    }
                };

                TranslationManager manager = TranslationManager.this;
                // apiKey is passed to the loader as its base URL.
                loader.baseUrl = manager.apiKey;
                loader.binary = true;
                loader.maxAge = (int) manager.cacheDuration;
                loader.setCacheEnabled(manager.useDiskCache);

                data = loader.load(TranslationSet.class, ClassMetadata.of(TranslationSet.class).name);

                if (data != null)
                {
                    System.currentTimeMillis();
                }

                // The cast relies on every BaseLoadTask being a TranslationLoadTask, which is what
                // getTranslations creates.
                TranslationLoadTask task = (TranslationLoadTask) this;
                TranslationManager owner = task.owner;
                // Written from the worker thread. A null result leaves the cache empty, so the
                // next getTranslations call loads again.
                owner.translations = data;

                if (task.callback != null)
                {
                    owner.mainHandler.post(new ResultPoster(task, data));
                }
            }
            catch (Exception e)
            {
                // Any exception clears the cache and reports null to the callback, if one was
                // given.
                e.printStackTrace();

                TranslationLoadTask task = (TranslationLoadTask) this;
                TranslationManager owner = task.owner;
                owner.translations = null;

                if (task.callback != null)
                {
                    owner.mainHandler.post(new ResultPoster(task, null));
                }
            }
        }
    }

    public interface TranslationsCallback
    {
        void onTranslationsLoaded(@Nullable TranslationSet translations);
    }
}
