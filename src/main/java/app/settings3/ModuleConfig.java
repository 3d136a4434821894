package app.settings3;

import android.content.Context;

import androidx.appcompat.widget.j_2;

import app.fragments.FragmentFactory;
import codec.TextCodec;
import menu.MenuConfig;
import strings.StringProvider;

/**
 * Per-module settings filled in through setters. getMainClass() returns null until setMainClass is
 * called.
 */
public class ModuleConfig implements ConfigProvider {
    public final StringProvider stringProvider;

    public FragmentFactory listener;
    public String title;
    public MenuConfig menu;
    public Class<?> mainClass;
    public Class<?> secondClass;
    public Class<?> thirdClass;
    public Context context;

    public ModuleConfig(Context context) {
        this.context = context;
        // The codec is held in the static j_2.n_3. The first instance creates it and later
        // instances reuse it.
        if (j_2.n_3 == null) {
            j_2.n_3 = new TextCodec("vfcyzaqacotpkxou");
        }
        stringProvider = new StringProvider(j_2.n_3);
    }

    @Override
    public StringProvider getStringProvider() {
        return stringProvider;
    }

    @Override
    public Class<?> getMainClass() {
        return mainClass;
    }

    /**
     * Resolves the id through the shared provider using the context given to the constructor.
     */
    public String getString(int id) {
        return stringProvider.getString(id, context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setListener(FragmentFactory listener) {
        this.listener = listener;
    }

    public void setThirdClass(Class<?> thirdClass) {
        this.thirdClass = thirdClass;
    }

    public void setMainClass(Class<?> mainClass) {
        this.mainClass = mainClass;
    }

    public void setMenu(MenuConfig menu) {
        this.menu = menu;
    }

    public void setSecondClass(Class<?> secondClass) {
        this.secondClass = secondClass;
    }

}
