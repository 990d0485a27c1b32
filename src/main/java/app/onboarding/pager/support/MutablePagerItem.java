package app.onboarding.pager.support;

import g.n.d.Fragment;

/**
 * A pager item whose fragment can be replaced after it is created.
 */
public interface MutablePagerItem extends PagerItem {
   void setFragment(Fragment fragment);
}
