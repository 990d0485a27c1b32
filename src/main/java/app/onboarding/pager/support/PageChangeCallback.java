/*
 * Callback given the previous and new page positions when the page changes.
 */
package app.onboarding.pager.support;

public interface PageChangeCallback {
   void onPageChanged(int fromPosition, int toPosition);
}
