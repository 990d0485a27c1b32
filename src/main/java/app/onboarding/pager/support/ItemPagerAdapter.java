/*
 * Serves fragments to a ViewPager from a list of pager items, each supplying its own fragment.
 * Items are appended through addAll, and getCount and getItem read that same list. instantiateItem
 * reuses a fragment that is already added; otherwise it lets the base adapter create one and, for
 * mutable items, stores the created fragment back into the item. getItemPosition forces every
 * fragment to be rebuilt whenever the data set changes.
 */
package app.onboarding.pager.support;

import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public final class ItemPagerAdapter extends FragmentPagerAdapter {
   public FragmentManager fragmentManager;
   public List<PagerItem> items;

   // Detaches and re-attaches the fragment, then returns POSITION_NONE (-1).
   @Override
   public int getItemPosition(Object object) {
      Intrinsics.checkNotNullParameter(object, "object");
      if (object instanceof Fragment) {
         FragmentManager manager = this.fragmentManager;
         // Throws NullPointerException if fragmentManager was set to null.
         Intrinsics.checkNotNull(manager);
         FragmentTransaction transaction = manager.beginTransaction();
         Fragment fragment = (Fragment) object;
         transaction.detach(fragment);
         transaction.attach(fragment);
         transaction.commit();
      }

      // POSITION_NONE makes the pager drop and re-create each page after notifyDataSetChanged,
      // rather than keep it in place; non-fragment objects get this too, without the transaction.
      return -1;
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      Intrinsics.checkNotNullParameter(container, "container");
      Fragment fragment = this.items.get(position).getFragment();
      // getFragment must not return null here; a null throws NullPointerException.
      Intrinsics.checkNotNullExpressionValue(fragment, "data[position].fragment");
      // An already added fragment is returned as is, skipping the base adapter's tag lookup and
      // attach.
      if (fragment.isAdded()) {
         return fragment;
      } else {
         Fragment created = (Fragment) super.instantiateItem(container, position);
         PagerItem item = this.items.get(position);
         if (item instanceof MutablePagerItem) {
            ((MutablePagerItem) item).setFragment(created);
            this.items.set(position, item);
            if (created instanceof PagerFragment && created.isAdded()) {
               PagerFragment it = (PagerFragment) created;
            }
         }

         return created;
      }
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      Intrinsics.checkNotNullParameter(container, "container");
      Intrinsics.checkNotNullParameter(object, "object");
      super.destroyItem(container, position, object);
   }

   @Override
   public int getCount() {
      return this.items.size();
   }

   @Override
   public Fragment getItem(int position) {
      return this.items.get(position).getFragment();
   }

   /**
    * Appends the items; true when the list changed.
    */
   public boolean addAll(List<? extends PagerItem> newItems) {
      // It does not notify the pager; callers must call notifyDataSetChanged after the count
      // changes.
      return this.items.addAll(newItems);
   }

   public ItemPagerAdapter(FragmentManager fragmentManager) {
      // Mode 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the page on screen is resumed.
      super(fragmentManager, 1);
      Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
      this.fragmentManager = fragmentManager;
      this.items = new ArrayList<>();
   }
}
