/*
 * Plain Fragment subtype that the pager adapter checks for by type; it adds no behavior.
 */
package app.onboarding.pager.support;

import androidx.fragment.app.Fragment;

public class PagerFragment extends Fragment {
}
