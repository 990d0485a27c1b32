package app.onboarding.pager.support;

import g.n.d.Fragment;

public class PagerFragment extends Fragment {
}
