/*
 * Click handler for one translation row. On click it forwards the translation captured at bind
 * time to the adapter's listener, reading that listener at click time.
 */
package app.translation;

import android.view.View;

public class TranslationClickListener implements View.OnClickListener
{
    public final TranslationAdapter adapter;
    public final Translation translation;

    public TranslationClickListener(TranslationAdapter adapter, Translation translation)
    {
        this.adapter = adapter;
        this.translation = translation;
    }

    @Override
    public void onClick(View v)
    {
        adapter.listener.onTranslationSelected(translation);
    }
}
