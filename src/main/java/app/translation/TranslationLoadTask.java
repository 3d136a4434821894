/*
 * Load job queued by TranslationManager. It carries the owning manager and an optional callback,
 * which BaseLoadTask.run reads after casting itself to this type.
 */
package app.translation;

import android.content.Context;

import androidx.annotation.Nullable;

public class TranslationLoadTask extends TranslationManager.BaseLoadTask
{
    public final TranslationManager    owner;

    @Nullable
    public final TranslationManager.TranslationsCallback callback;

    public TranslationLoadTask(TranslationManager owner, Context context, @Nullable TranslationManager.TranslationsCallback callback)
    {
        // The qualified super call is required because BaseLoadTask is an inner, non-static class
        // of TranslationManager.
        owner.super(context);
        this.owner = owner;
        this.callback = callback;
    }
}
