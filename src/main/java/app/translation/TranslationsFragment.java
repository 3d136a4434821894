/*
 * Screen listing the available translations. onCreateView inflates the layout and binds the views.
 * onActivityCreated shows a progress indicator and asks TranslationManager for the set. If the
 * fragment is still attached, the callback hides progress, and onTranslationsFetched then shows
 * either the empty view or the list, scrolled to the translation matching the manager's locale.
 * Tapping a row opens that translation's URL in whatever app handles ACTION_VIEW.
 */
package app.translation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.view.progressable.ProgressableLayout;

import java.util.Locale;

import resources.Ids;
import resources.Layouts;

public class TranslationsFragment extends Fragment
{
    public TranslationAdapter.SelectionListener listener = new TranslationAdapter.SelectionListener()
    {
        @Override
        public void onTranslationSelected(Translation translation)
        {
            try
            {
                // The URL is a fixed host followed by the translation's path.
                String url = "http://translator.example" + translation.getUrlPath();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(i);
            }
            catch(Exception e)
            {
                // Failures, such as no app handling the intent, are printed and otherwise ignored.
                e.printStackTrace();
            }
        }
    };
    public FragmentViews  views;

    @Override
    @NonNull public View onCreateView
    (@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        ViewGroup vGroup = (ViewGroup) inflater.inflate(Layouts.cx_app_translate, container, false);

        views = new FragmentViews(vGroup);

        // The layout manager must be set here, before the adapter is attached in
        // onTranslationsFetched.
        views.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return vGroup;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Shown before the request is made. When the set is cached, the callback runs inside
        // getTranslations, so the progress indicator is hidden right away.
        views.progressLayout.showProgress(this, null);

        final Context context = getContext();

        final TranslationManager.TranslationsCallback callback = new TranslationManager.TranslationsCallback()
        {
            @Override
            public void onTranslationsLoaded(TranslationSet translations)
            {
                // The result may arrive after the user has left, so views are only touched while
                // the activity is alive and the fragment is not being removed.
                boolean notAttachedToActivity =
                    getActivity() == null ||
                    getActivity().isFinishing() ||
                    getActivity().isDestroyed() ||
                    TranslationsFragment.this.isRemoving();

                if (!notAttachedToActivity)
                {
                    views.progressLayout.hideProgress(TranslationsFragment.this);
                    onTranslationsFetched(translations);
                }
            }
        };
        // getInstance throws unless TranslationManager.init has already run.
        TranslationManager.getInstance().getTranslations(context, callback);
    }

    public class FragmentViews
    {
        public ProgressableLayout progressLayout;
        public RecyclerView       recyclerView;
        public LinearLayout emptyView;

        /**
         * Each id must exist in the inflated layout, or the field is null.
         */
        FragmentViews(View root)
        {
            progressLayout = (ProgressableLayout) root.findViewById(Ids.listProgressLayout);
            recyclerView = (RecyclerView) root.findViewById(Ids.app_translate_list);
            emptyView = (LinearLayout) root.findViewById(Ids.app_translate_empty_list);
        }
    }

    private void onTranslationsFetched(TranslationSet translations)
    {
        // A failed load (null) and an empty set both show the empty view.
        if (translations == null || translations.hasNoTranslations())
        {
            views.emptyView.setVisibility(View.VISIBLE);
            views.recyclerView.setVisibility(View.GONE);
        }
        else
        {
            views.emptyView.setVisibility(View.GONE);
            views.recyclerView.setVisibility(View.VISIBLE);

            TranslationAdapter adapter = new TranslationAdapter(getContext(), translations, listener);
            views.recyclerView.setAdapter(adapter);

            // Find current locale.
            Locale locale = TranslationManager.getInstance().getLocale();

            // match is taken from this same set, so the loop below finds its position.
            Translation match = translations.findTranslation(locale);

            if (match != null)
            {
                // Stays -1 when no row equals the match, and then no scroll happens.
                int selected = -1;
                for (int i = 0; i < adapter.getItemCount(); i++)
                {
                    Translation translation = adapter.translations.getTranslation(i);

                    if (translation.equals(match))
                    {
                        selected = i;
                        break;
                    }
                }

                // Position 0 is never passed to scrollToPosition.
                if (selected > 0)
                {
                    views.recyclerView.scrollToPosition(selected);
                }
            }
        }
    }
}
