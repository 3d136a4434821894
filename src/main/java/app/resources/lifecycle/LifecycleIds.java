/*
 * Holds one literal view id, assigned in a static block so calling classes read it at run time
 * instead of copying it in at compile time.
 */
package app.resources.lifecycle;

public final class LifecycleIds {
   public static final int view_tree_view_model_store_owner;

   static {
      view_tree_view_model_store_owner = 2131297201;
   }
}
