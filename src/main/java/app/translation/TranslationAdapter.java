/*
 * RecyclerView adapter that shows each translation in a TranslationSet as a row: language name, a
 * progress bar drawn by FractionDrawable, a percentage and a flag image. onCreateViewHolder
 * inflates the row layout and wraps it in a TranslationViewHolder. onBindViewHolder fills the row,
 * maps the language code to a flag drawable name and attaches a TranslationClickListener. That
 * listener reports the tapped translation to the SelectionListener.
 */
package app.translation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.preference.choice.CountryCodes;

import resources.Ids;
import resources.Layouts;

/**
 * Uses the raw Adapter type, so onBindViewHolder casts each holder to TranslationViewHolder.
 */
public class TranslationAdapter extends RecyclerView.Adapter
{
    public final LayoutInflater    inflater;
    public TranslationSet          translations; // The list of translations.
    public Context         context;
    public SelectionListener listener;

    public TranslationAdapter(Context context, TranslationSet translations, SelectionListener listener)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.translations = translations;
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return this.translations.getTranslationCount();
    }

    public class TranslationViewHolder extends RecyclerView.ViewHolder
    {
        public TextView languageText;
        public TextView progressText;
        public final View progressBar;
        public final ImageView flagImage;


        public TranslationViewHolder(View v)
        {
            super(v);
            languageText= (TextView)v.findViewById(Ids.app_translate_language);
            progressText = (TextView)v.findViewById(Ids.app_translate_progressText);
            progressBar = v.findViewById(Ids.app_translate_progress);
            flagImage = (ImageView)v.findViewById(Ids.app_translate_imgFlag);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final TranslationViewHolder translationViewHolder = (TranslationViewHolder) holder;
        final Translation translation = TranslationAdapter.this.translations.getTranslation(position);
        translationViewHolder.languageText.setText(translation.getDisplayName());

        // Progress is treated as a percentage. For example, 75 becomes 0.75 for the bar and
        // "75.0%" for the text.
        float progress = (float)(translation.getProgress() / 100.0);

        // A new drawable is made on every bind, because a FractionDrawable's fraction cannot
        // change.
        translationViewHolder.progressBar.setBackgroundDrawable(new FractionDrawable(progress));
        translationViewHolder.progressText.setText(Double.toString(translation.getProgress()) + "%");

        // Turns the language code into a flag drawable name, mostly a lowercase country code. The
        // chain is else-if, so the first matching branch wins and its result is never re-mapped.
        String name = translation.getLanguageCode();

        if("en".equals(name))
        {
          // For languages spoken in several countries, candidate codes and a fallback go to
          // CountryCodes.findMatchingCountry.
          name = CountryCodes.findMatchingCountry(new String[] {"us", "gb"}, "us");
        }
        else  if("ko".equals(name))
        {
            name = "kr";
        }
        else if ("sq".equals(name))
        {
            name = "al";
        }
        else if ("fa".equals(name))
        {
            name = "ir";
        }
        else if("uk".equals(name))
        {
            name = "ua";
        }
        else if("cs".equals(name))
        {
            name = "cz";
        }
        else if("da".equals(name))
        {
            name = "dk";
        }
        else if("el".equals(name))
        {
            name = "gr";
        }
        else if ("sq".equals(name) || "tl".equals(name))
        {
            name = "al";
        }
        else if("fil".equals(name))
        {
            name = "ph";
        }
        else if("ka".equals(name))
        {
            name = "ge";
        }
        else if ("he".equals(name) || "iw".equals(name))
        {
            name = "il";
        }
        else if ("ja".equals(name))
        {
            name = "jp";
        }
        else if ("ca".equals(name))
        {
            name = "es_ct";
        }
        else if ("sv".equals(name))
        {
            name = "se";
        }
        else if ("hi".equals(name) || "ta".equals(name) ||
                 "te".equals(name) || "ur".equals(name))
        {
            name = "in";
        }
        else if("in".equals(name))
        {
            name = "id";
        }
        else if("sl".equals(name))
        {
            name = "si";
        }
        else if("et".equals(name))
        {
            name = "ee";
        }
        else if("vi".equals(name))
        {
            name = "vn";
        }
        else if("ig".equals(name))
        {
            name = "ng";
        }
        else if("sw".equals(name))
        {
            name = "tz";
        }
        else if ("bn".equals(name))
        {
            name = CountryCodes.findMatchingCountry(new String[] {"bd", "in"}, "bd");
        }
        else if ("de".equals(name))
        {
            name = CountryCodes.findMatchingCountry(
                    new String[] {"de", "at", "ch", "lu", "li"},
                    "de"
            );
        }
        else if ("ar".equals(name))
        {
            name = CountryCodes.findMatchingCountry(
                    new String[] {"ae", "eg", "jo", "kw", "om", "qa", "sa", "sd", "sy", "tn", "ye"},
                    "ae"
            );
        }
        else if ("sr".equals(name))
        {
            name = CountryCodes.findMatchingCountry(
                    new String[] {"rs", "ba", "xk"},
                    "rs"
            );
        }
        else if (name.length() == 6)
        {
            name = name.substring(4, 6).toLowerCase();
        }
        else if (name.length() == 5)
        {
            name = name.substring(3, 5).toLowerCase();
        }

        // getIdentifier returns 0 when no drawable has that name.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        translationViewHolder.flagImage.setImageResource(id);
        // A new listener on each bind carries this row's current translation.
        translationViewHolder.itemView.setOnClickListener(new TranslationClickListener(this, translation));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType)
    {
        final View view = this.inflater.inflate(Layouts.cx_app_translate_item, viewGroup, false);
        // The tag stores viewType; only one row layout is ever inflated.
        view.setTag(viewType);
        return new TranslationViewHolder(view);
    }

    public interface SelectionListener
    {
        void onTranslationSelected(Translation translation);
    }
}
