/*
 * Drawer navigator whose menu items map to screens by number. addEntry registers a section under a
 * menu item id, and that section matches fragments whose ScreenConfig annotation carries the same
 * number. When the section is chosen, it switches the host's fragment changer to that screen and
 * trims the back stack.
 */
package workout.pager;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.drabedex.android.app.BaseFragmentChanger;
import com.google.android.material.navigation.NavigationView;

import app.fragments.HiitFragmentHost;
import app.fragments3.ScreenConfig;
import ui.drawer.DrawerNavigator;

public class DrawerFragmentChanger extends DrawerNavigator
{
    public HiitFragmentHost host;

    public DrawerFragmentChanger(HiitFragmentHost host, DrawerLayout drawerLayout, NavigationView navigationView) {
        super(host, drawerLayout, navigationView);
        this.host = host;
    }

    public void addEntry(int id, int screenName)
    {
        AnnotatedEntry annotatedEntry = new AnnotatedEntry(screenName,host);
        this.sectionsById.put(id, annotatedEntry);
    }

    public class AnnotatedEntry implements DrawerNavigator.FragmentSection
    {
        public int screenName;
        public HiitFragmentHost host;

        public AnnotatedEntry(int screenName, HiitFragmentHost host) {
            this.screenName = screenName;
            this.host = host;
        }

        @Override
        public boolean belongsTo(Fragment fragment)
        {
            // Fragments without the annotation never match a section
            ScreenConfig screenConfig = fragment.getClass().getAnnotation(ScreenConfig.class);
            // Example: a section for screen 3 matches a fragment annotated with 3, while an
            // unannotated fragment gets -1 and matches only a section registered with -1.
            int fragmentScreenName = screenConfig != null ? screenConfig.value() : -1;
            return screenName == fragmentScreenName;
        }

        @Override
        public void release() {
            // The target screen is shown at once, the current one pushed; only after that is the
            // stack cut down.
            host.fragmentChanger2.changeFragment(screenName);
            // Keep only the bottom entry of the back stack
            BaseFragmentChanger backStack = host.fragmentChanger2;
            // For example, a stack of three entries is popped twice, which leaves only the first.
            while (backStack.stack.size() > 1)
                backStack.stack.pop();
        }
    }


}
