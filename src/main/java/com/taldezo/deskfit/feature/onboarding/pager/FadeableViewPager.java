/*
 * A ViewPager that wraps its adapter so the pager shows one more page, an empty one, after the
 * real pages. Callers still see only the inner adapter through getAdapter. Page-change listeners
 * are kept in its own list, and a single dispatcher registered with the base class forwards every
 * callback to them. Touch events pass through a check that drops moves towards a direction whose
 * swipe is switched off.
 */
package com.taldezo.deskfit.feature.onboarding.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.onboarding.pager.support.PagerDataObserver;

/**
 * ViewPager with one empty page after the adapter's last page (its index is the adapter's count,
 * where the onboarding finishes), and switches that block the user's swipe to either side.
 */
public class FadeableViewPager extends ViewPager {

    private boolean swipeLeftEnabled = true;
    private boolean swipeRightEnabled = true;
    /**
     * X of the last ACTION_DOWN; moves are measured from this point, not from the previous move.
     */
    private float lastX;

    // Listeners may remove themselves while they are called.
    private final List<ViewPager.OnPageChangeListener> pageChangeListeners = new CopyOnWriteArrayList<>();

    public FadeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goes to the base class directly, because the override below only adds to the local list;
        // this dispatcher is the one listener the base pager calls.
        super.addOnPageChangeListener(new PageChangeDispatcher());
    }

    @Override
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Listeners are kept here instead of in the base pager, so the dispatcher calls them from
        // a copy-on-write list.
        pageChangeListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListeners.remove(listener);
    }

    private final class PageChangeDispatcher implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
                listener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Hears about changes of the wrapped adapter's data.
     */
    public interface DataChangeListener {
        void onDataChanged();
    }

    /**
     * Page change callbacks with nothing to do by default.
     */
    public static class OnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Swiping left shows the next page.
     */
    public void setSwipeLeftEnabled(boolean enabled) {
        swipeLeftEnabled = enabled;
    }

    /**
     * Swiping right shows the previous page.
     */
    public void setSwipeRightEnabled(boolean enabled) {
        swipeRightEnabled = enabled;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Every adapter set here is wrapped, so the base pager's count includes the empty page;
        // null clears the adapter.
        super.setAdapter(adapter == null ? null : new FadeablePagerAdapter(adapter, this));
    }

    /**
     * The wrapped adapter, without the empty last page.
     */
    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        // Returns the inner adapter, so getCount() seen by callers excludes the empty page;
        // InkPageIndicator counts its dots through this.
        return adapter instanceof FadeablePagerAdapter ? ((FadeablePagerAdapter) adapter).inner : adapter;
    }

    // A move towards a blocked side is kept from the pager.
    private boolean swipeAllowed(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Negative dx means the finger moved left since the down event, which pages forward;
            // positive dx pages back.
            float dx = event.getX() - lastX;
            if ((dx < 0 && !swipeLeftEnabled) || (dx > 0 && !swipeRightEnabled)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A blocked move is never intercepted, so child views keep the gesture.
        return swipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for a blocked move so the event counts as handled while the base pager
        // never sees it, and the page does not scroll.
        return swipeAllowed(event) ? super.onTouchEvent(event) : true;
    }

    /**
     * Hands the pages to the wrapped adapter and adds the empty page after them.
     */
    static final class FadeablePagerAdapter extends PagerAdapter implements DataChangeListener {
        private static final Object EMPTY_PAGE = new Object();

        final PagerAdapter inner;

        FadeablePagerAdapter(PagerAdapter inner, FadeableViewPager pager) {
            this.inner = inner;
            // The inner adapter gets a PagerDataObserver built with this wrapper and the pager.
            inner.registerDataSetObserver(new PagerDataObserver(this, pager));
        }

        @Override
        public void onDataChanged() {
            // Makes the base pager re-read getCount() and item positions after the inner data
            // changed.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One extra slot for the empty page; with 3 inner pages the count is 4 and index 3 is
            // the empty page.
            return inner.getCount() + 1;
        }

        @Override
        public void startUpdate(ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Positions past the inner pages get the shared EMPTY_PAGE sentinel, which adds no
            // view to the container.
            return position < inner.getCount() ? inner.instantiateItem(container, position) : EMPTY_PAGE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The sentinel was never created by the inner adapter, so it is not handed back to it.
            if (object != EMPTY_PAGE) {
                inner.destroyItem(container, position, object);
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (object != EMPTY_PAGE) {
                inner.setPrimaryItem(container, position, object);
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            inner.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // No view belongs to the empty page, so it shows as blank.
            return object != EMPTY_PAGE && inner.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop the empty page on each data change and create it
            // again at the new last index.
            return object == EMPTY_PAGE ? POSITION_NONE : inner.getItemPosition(object);
        }
    }
}
