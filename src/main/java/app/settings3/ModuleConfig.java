/*
 * Holds a module's settings: a context, a StringProvider, a fragment factory, a menu config, a
 * reminder action string and three classes, which the setters fill in after construction. The
 * constructor makes sure the shared TextCodec in AppSupport exists and wraps it in the
 * StringProvider. getString resolves ids through that provider using the stored context.
 */
package app.settings3;

import android.content.Context;

import androidx.appcompat.widget.AppSupport;

import app.fragments.FragmentFactory;
import codec.TextCodec;
import menu.MenuConfig;
import strings.StringProvider;

public class ModuleConfig implements ConfigProvider {
    public final StringProvider stringProvider;

    public FragmentFactory fragmentFactory;
    public String reminderAction;
    public MenuConfig serviceActions;
    public Class<?> mainActivityClass;
    public Class<?> serviceClass;
    public Class<?> alarmReceiverClass;
    public Context context;

    public ModuleConfig(Context context) {
        this.context = context;
        // The codec is held in the static AppSupport.textCodec. The first instance creates it and later
        // instances reuse it.
        if (AppSupport.textCodec == null) {
            // Only the first construction in the process builds the codec, and it does so with a
            // fixed key string.
            AppSupport.textCodec = new TextCodec("vfcyzaqacotpkxou");
        }
        stringProvider = new StringProvider(AppSupport.textCodec);
    }

    @Override
    public StringProvider getStringProvider() {
        return stringProvider;
    }

    @Override
    public Class<?> getMainClass() {
        return mainActivityClass;
    }

    public String getString(int id) {
        // Resolves the id with the context that was passed to the constructor.
        return stringProvider.getString(id, context);
    }

    /**
     * setTitle stores into reminderAction, setListener into fragmentFactory, setThirdClass into
     * alarmReceiverClass and setSecondClass into serviceClass.
     */
    public void setTitle(String title) {
        this.reminderAction = title;
    }

    public void setListener(FragmentFactory listener) {
        this.fragmentFactory = listener;
    }

    public void setThirdClass(Class<?> thirdClass) {
        this.alarmReceiverClass = thirdClass;
    }

    public void setMainClass(Class<?> mainClass) {
        this.mainActivityClass = mainClass;
    }

    public void setMenu(MenuConfig menu) {
        this.serviceActions = menu;
    }

    public void setSecondClass(Class<?> secondClass) {
        this.serviceClass = secondClass;
    }

}
