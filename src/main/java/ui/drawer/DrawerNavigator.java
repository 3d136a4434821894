/*
 * Serves as the drawer toggle and handles navigation-menu selection. The constructor flattens the
 * menu tree into menuItems, registers fragmentListener with the host's fragment changer, and
 * installs this object as the drawer listener. Selecting an item stores that item's section and
 * closes the drawer; onDrawerClosed then calls release on the section and clears it. When the
 * shown fragment changes, the listener finds a section that claims the new fragment and checks
 * only that section's item. sectionsById starts empty and gets no entries in this class.
 */
package ui.drawer;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.drabedex.android.app.BaseFragmentChanger;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.fragments.HiitFragmentHost;
import app.fragments3.FragmentHelper;
import app.fragments3.Strings;
import app.broadcast.Broadcaster;

public class DrawerNavigator extends ActionBarDrawerToggle implements NavigationView.OnNavigationItemSelectedListener {

   public interface FragmentSection {

      void release();

      boolean belongsTo(Fragment fragment);
   }

   public DrawerNavigator(FragmentHelper fragmentHelper, DrawerLayout drawer, NavigationView navigationView) {
      // The two string resources become the toggle's accessibility descriptions for the open and
      // closed states.
      super(fragmentHelper.activity, drawer, Strings.drawer_open, Strings.drawer_close);
      this.drawer         = drawer;
      this.navigationView = navigationView;

      Menu menu = this.navigationView.getMenu();
      this.menuItems = new ArrayList<>();
      collectMenuItems(menu, this.menuItems);

      // Keep the checked menu item in sync with the shown fragment
      HiitFragmentHost fragmentHost = (HiitFragmentHost) fragmentHelper;
      // The helper must be a HiitFragmentHost; any other type throws ClassCastException here.
      BaseFragmentChanger fragmentChanger = fragmentHost.fragmentChanger2;
      Broadcaster<BaseFragmentChanger.OnChangeFragmentListener> listeners = fragmentChanger.listeners;
      // Adding under the list's own monitor serializes this with any other code that synchronizes
      // on the same list. Field initializers run before the constructor body, so fragmentListener
      // is already non-null here.
      synchronized (listeners.listeners) {
         listeners.listeners.add(fragmentListener);
      }

      // Without this registration, onDrawerClosed would never run and a selected section would not
      // be released.
      drawer.setDrawerListener(this);
   }

   public HashMap<Integer, FragmentSection> sectionsById = new HashMap<>();

   public FragmentSection currentSection;
   public DrawerLayout                           drawer;
   public NavigationView                         navigationView;
   public final List<MenuItem>                   menuItems;

   public BaseFragmentChanger.OnChangeFragmentListener fragmentListener = new BaseFragmentChanger.OnChangeFragmentListener() {
      @Override
      public void onChangeFragment(Fragment fromFragment, Fragment toFragment) {
         // If no section claims the fragment, -1 stays, and every item whose id isn't -1 ends up
         // unchecked.
         int toItemId = -1;
         // HashMap iteration order is unspecified, so if two sections claim the same fragment,
         // which item wins is not fixed.
         for (Map.Entry<Integer, FragmentSection> entry : sectionsById.entrySet()) {
            if (entry.getValue().belongsTo(toFragment)) {
               toItemId = entry.getKey();
               break;
            }
         }

         for (MenuItem mi : menuItems) {
            if (mi.getItemId() == toItemId) {
               mi.setChecked(true);
            }
            else {
               mi.setChecked(false);
            }
         }
      }
   };


   @Override
   public void onDrawerClosed(View drawerView) {
      // Closing the drawer without a selection, or after selecting an item with no registered
      // section, releases nothing.
      if (currentSection != null) {
         currentSection.release();
         currentSection = null;
      }
   }

   @Override
   public void onDrawerOpened(View drawerView) {

   }

   /**
    * The chosen item's section is released once the drawer has closed. Items are checked by the
    * fragment listener when their screen shows, not here.
    */
   @Override
   public boolean onNavigationItemSelected(MenuItem item) {
      // get returns null for an id with no registered section.
      currentSection = sectionsById.get(item.getItemId());
      drawer.closeDrawer(navigationView);
      return false;
   }

   /**
    * Recurses into submenus; an item that has a submenu is not added itself, only the items
    * without one.
    */
   public final void collectMenuItems(Menu menu, List<MenuItem> list) {
      for (int i = 0, s = menu.size(); i < s; i++) {
         MenuItem item = menu.getItem(i);
         if (item.hasSubMenu()) {
            collectMenuItems(item.getSubMenu(), list);
         }
         else {
            list.add(item);
         }
      }
   }

   /**
    * Only items collected at construction are searched; every one with the matching id is changed.
    */
   public void setMenuItemVisible(int id, boolean visible) {
      for (MenuItem menuItem : this.menuItems) {
         if (menuItem.getItemId() == id) {
            menuItem.setVisible(visible);
         }
      }
   }


}
