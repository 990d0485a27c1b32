/*
 * Bridges an adapter's DataSetObserver events to a pager's data-change listener: both a change and
 * an invalidation call the same onDataChanged, so the listener cannot tell them apart.
 */
package app.onboarding.pager.support;

import android.database.DataSetObserver;

import com.taldezo.deskfit.feature.onboarding.pager.FadeableViewPager;

public class PagerDataObserver extends DataSetObserver {
   public final FadeableViewPager.DataChangeListener adapter;
   public final FadeableViewPager pager;

   @Override
   public void onChanged() {
      this.adapter.onDataChanged();
   }

   @Override
   public void onInvalidated() {
      this.adapter.onDataChanged();
   }

   public PagerDataObserver(FadeableViewPager.DataChangeListener adapter, FadeableViewPager pager) {
      this.adapter = adapter;
      this.pager = pager;
   }
}
