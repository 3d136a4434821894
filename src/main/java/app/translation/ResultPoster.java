package app.translation;

/**
 * Runnable posted to the main handler that passes a loaded TranslationSet, possibly null, to the
 * load task's callback. It is only posted when that callback is non-null.
 */
public class ResultPoster implements Runnable {

    public final TranslationLoadTask loader;
    public final TranslationSet      translations;

    public ResultPoster(TranslationLoadTask loader, final TranslationSet translations) {
        this.loader = loader;
        this.translations = translations;
    }

    @Override
    public void run() {
        loader.callback.onTranslationsLoaded(translations);
    }
}
