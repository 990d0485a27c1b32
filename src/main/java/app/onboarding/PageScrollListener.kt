package app.onboarding

import android.animation.ValueAnimator

import com.taldezo.deskfit.feature.onboarding.OnboardingFragment
import com.taldezo.deskfit.feature.onboarding.pager.FadeableViewPager

import app.action.ViewIds

/**
 * The animated value is a page position, such as 1.4 for 40% of the way from page 1 to page 2.
 */
class PageScrollListener(val fragment: OnboardingFragment) : ValueAnimator.AnimatorUpdateListener {
    // Page 0's scroll, taken at rest on the first frame: a restored pager places its pages from
    // the page it restored, so page 0 need not be at scroll 0.
    private var firstPageScrollX: Int? = null

    override fun onAnimationUpdate(animation: ValueAnimator) {
        animation.let {
            val animatedValue = it.animatedValue as Float
            val fadeableViewPager = fragment.findCachedViewById(ViewIds.ob_pager) as FadeableViewPager
            val scrollX = fadeableViewPager.scrollX
            val width = fadeableViewPager.width
            val currentItem = fadeableViewPager.currentItem
            val originX = firstPageScrollX ?: (scrollX - width * currentItem).also { firstPageScrollX = it }

            // Once the value crosses into another page, jump there unanimated, so the drag is
            // measured from that page.
            if (animatedValue > currentItem && Math.floor(animatedValue.toDouble()) != currentItem.toDouble() && animatedValue % 1 != 0F) {
                fadeableViewPager.setCurrentItem(Math.floor(animatedValue.toDouble()).toInt(), false)
            } else if (animatedValue < currentItem && Math.ceil(animatedValue.toDouble()) != currentItem.toDouble() && animatedValue % 1 != 0F) {
                fadeableViewPager.setCurrentItem(Math.ceil(animatedValue.toDouble()).toInt(), false)
            }
            // Start a fake drag unless one is running; give up while the user drags the pager
            var fakeDragRefused = false
            if (!fadeableViewPager.isFakeDragging) {
                fakeDragRefused = !fadeableViewPager.beginFakeDrag()
            }
            if (fakeDragRefused) {
                return
            }
            // With a width of 1000, a value of 1.4, scrollX 1000 and page 0 at 0, this drags by -400.
            val startX = scrollX - originX - width * animatedValue
            fadeableViewPager.fakeDragBy(startX)
        }
    }
}
