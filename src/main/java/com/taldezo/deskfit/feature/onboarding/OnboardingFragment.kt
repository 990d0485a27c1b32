/*
 * Runs a paged onboarding flow: it fills a pager adapter with the onboarding pages, and on every
 * scroll callback it records the whole page index and the fractional offset, then uses them to
 * slide the back button, next button and page indicator and to cross-fade the next icon. Button
 * presses and companion helpers go through scrollToPage, which walks one page at a time while each
 * page allows leaving it, shakes the blocked button, and animates the pager to the furthest
 * reachable page. Settling exactly at the position one past the last page ends onboarding: the
 * first-run preference is cleared, sample actions are seeded into an empty set, a job is scheduled
 * and the fragment is popped. onViewCreated must run first, because the adapter and interpolator
 * it sets are lateinit and read by every other path.
 */
package com.taldezo.deskfit.feature.onboarding

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.action.ViewIds
import app.action.data.ActionRepository
import app.feature.actionstream.ActionScheduler
import app.onboarding.AddActionLambda
import app.onboarding.OnboardingPages
import app.onboarding.PageAnimatorListener
import app.onboarding.PageScrollListener
import app.onboarding.PrevNextClickListener
import app.onboarding.SkipClickListener
import app.onboarding.pager.support.ItemPagerAdapter
import app.onboarding.pager.support.PageChangeCallback
import app.onboarding.pager.support.PagerItem
import app.shared.support.extensions.prefs.setPreference
import com.taldezo.deskfit.R
import com.taldezo.deskfit.feature.onboarding.pager.FadeableViewPager
import com.taldezo.deskfit.feature.onboarding.pager.InkPageIndicator
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Implementing KoinComponent lets the scheduler be resolved with get() inside the fragment instead
 * of being passed in.
 */
class OnboardingFragment : Fragment(), KoinComponent {
    /**
     * One instance is kept so that completeOnboarding can unregister the same object that
     * onViewCreated registered.
     */
    private val pageChangeListener = PageChangeListener()

    /**
     * Assigned in onViewCreated; getPageCount, the scroll callbacks and the update methods throw
     * if they read it earlier.
     */
    lateinit var adapter: ItemPagerAdapter

    /**
     * Each callback here is told the page and direction (1 forward, -1 back) whenever a page
     * blocks a requested move.
     */
    private val scrollListeners = ArrayList<PageChangeCallback>()

    /**
     * Resolved from Koin on first use, which is in dismiss; NONE skips locking, so the first
     * access must not race across threads.
     */
    private val taskScheduler by lazy(LazyThreadSafetyMode.NONE) { get<ActionScheduler>() }

    private var initialized = false

    /**
     * Both values are loaded in onViewCreated and are only read when scrollToPage builds its
     * animator.
     */
    private lateinit var pageScrollInterpolator: Interpolator
    private var shortAnimDuration: Long = 0

    private var swipeMode = SWIPE_MODE_ALWAYS
    private var backButtonMode = BACK_MODE_ALWAYS

    /**
     * Whole page index and fractional offset, written by the pager listener and read by every
     * update method; the offset stays in [0, 1).
     */
    var currentPage = 0
    var pageOffset = 0f

    companion object {
        // Next button: ALWAYS turns it into a finish button on the last page, DISABLED stops there.
        private const val SWIPE_MODE_DISABLED = 1
        private const val SWIPE_MODE_ALWAYS = 2

        // Back button: PREVIOUS slides it in from below on the first page, ALWAYS slides it out sideways on the last page.
        private const val BACK_MODE_PREVIOUS = 1
        private const val BACK_MODE_ALWAYS = 2

        @JvmStatic
        fun skip(fragment: OnboardingFragment): Boolean {
            return goToNextPage(fragment)
        }

        @JvmStatic
        fun goToNextPage(fragment: OnboardingFragment): Boolean {
            // requireView throws if the fragment has no view, so both helpers may only be called
            // while the view exists.
            val pager = fragment.requireView().findViewById<FadeableViewPager>(ViewIds.ob_pager)
            return fragment.scrollToPage(pager.currentItem + 1)
        }
    }

    inner class PageChangeListener : FadeableViewPager.OnPageChangeListener() {

        override fun onPageSelected(position: Int) {
            currentPage = position

            updateSwipeEnabled()
        }
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Splits the continuous position into whole and fraction: position 2 with offset 0.3
            // gives page 2 and offset 0.3, while a position of -0.25 gives page -1 and offset
            // 0.75.
            currentPage = floor((position + positionOffset).toDouble()).toInt()
            pageOffset = (((position + positionOffset) % 1f) + 1f) % 1f

            // Once onboarding has been dismissed, the remaining visual updates are skipped because
            // the view is being popped.
            if (completeOnboarding()) {
                return
            }

            // Swipe permissions are refreshed only near a settled page, not on every frame in
            // between.
            if (abs(pageOffset) < 0.1f) {
                updateSwipeEnabled()
            }

            updateNextButtonIcon()
            updateIndicatorOffset()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initialized = true
    }

    private fun completeOnboarding(): Boolean {
        // Fires only at rest on the index equal to the page count, one past the last real page,
        // which scrollToPage can target after clamping.
        if (pageOffset == 0f && currentPage == adapter.count) {
            val target = requireView().findViewById<FadeableViewPager>(ViewIds.ob_pager)
            // Unregistering first keeps later scroll callbacks from calling dismiss a second time.
            target.removeOnPageChangeListener(pageChangeListener)

            dismiss()

            return true
        }

        return false
    }

    private fun dismiss() {
        setPreference("PREF_KEY_FIRST_RUN", false)

        // use closes the repository when the block ends, including when an insert throws.
        ActionRepository().use { repo ->
            val actionSet = repo.getOrCreateActionSet()

            // Sample actions are added only when the set is empty, so repeated completions do not
            // duplicate them; each string from the array becomes one insert.
            if (actionSet.actions.isEmpty()) {
                activity?.let { activity ->
                    activity.resources?.getStringArray(R.array.sample_actions)?.forEach { action ->
                        repo.insertWithCallback(actionSet, AddActionLambda(action, repo, actionSet))
                    }
                }
            }
        }

        // The job is scheduled with a three-second delay after the repository work.
        taskScheduler.scheduleJob(3, TimeUnit.SECONDS)

        NavHostFragment.findNavController(this).popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, and returning them after recreation
        // would update views that are no longer shown.
        viewCache.clear()
    }

    private val viewCache = HashMap<Int, View>()

    fun findViewById(id: Int): View? {
        return view?.findViewById(id)
    }

    fun findCachedViewById(id: Int): View? {
        // Only found views are cached; a null lookup is not stored, so later calls search again.
        return viewCache[id] ?: findViewById(id)?.also { viewCache[id] = it }
    }

    fun goToPage(page: Int): Boolean {
        return scrollToPage(page)
    }

    fun lastPageIndex(): Int {
        return getPageCount() - 1
    }

    fun backButtonMode(): Int {
        return backButtonMode
    }

    fun getPageCount(): Int {
        return adapter.count
    }

    fun getPageAt(position: Int): PagerItem {
        return adapter.items[position]
    }

    /**
     * Returns true when the target was fully reachable; otherwise it animates as far as allowed
     * and returns false.
     */
    fun scrollToPage(targetPage: Int): Boolean {
        var targetPage = targetPage
        val pager = requireView().findViewById<FadeableViewPager>(ViewIds.ob_pager)
        // This local reads the pager's item and hides the currentPage field for the rest of the
        // method.
        val currentPage = pager.currentItem

        if (currentPage >= adapter.count) {
            completeOnboarding()
        }

        // The upper bound is the page count rather than the last index, so the completion position
        // is reachable: with 4 pages, 7 clamps to 4 and -2 clamps to 0.
        targetPage = max(0, min(targetPage, getPageCount()))

        val direction: Int
        val intermediatePageEnd: Int
        if (targetPage > currentPage) {
            direction = 1
            intermediatePageEnd = currentPage
        } else if (targetPage < currentPage) {
            direction = -1
            intermediatePageEnd = currentPage
        } else {
            // Already at the target, so no animation is started and the move counts as successful.
            return true
        }

        var i = intermediatePageEnd
        // Starting from the current page, each step asks whether the page being left allows it;
        // with 4 pages, going from 1 to 3 stops at 2 if page 2 refuses forward movement.
        while (i != targetPage && if (direction > 0) canScrollForward(i, true) else canScrollBack(i, true)) {
            i += direction
        }

        // When the walk stopped short, the button for that direction shakes, but the pager still
        // animates to page i below.
        val shaked = i != targetPage
        if (shaked) {
            if (direction > 0) {
                requireActivity().also { context ->
                    requireView().findViewById<ImageButton>(ViewIds.ob_button_next).startAnimation(AnimationUtils.loadAnimation(context, R.anim.ob_shake))
                }
            } else if (direction < 0) {
                requireActivity().also { context ->
                    requireView().findViewById<ImageButton>(ViewIds.ob_button_back).startAnimation(AnimationUtils.loadAnimation(context, R.anim.ob_shake))
                }
            }
        }
        if (requireView().findViewById<FadeableViewPager>(ViewIds.ob_pager) != null) {
            // The animator is skipped during a fake drag, so the drag keeps control of the pager
            // position.
            if (!requireView().findViewById<FadeableViewPager>(ViewIds.ob_pager).isFakeDragging) {
                val preScrollAnimator = ValueAnimator.ofFloat(requireView().findViewById<FadeableViewPager>(ViewIds.ob_pager).currentItem.toFloat(), i.toFloat())
                // The listeners take the fragment and, for the end listener, the final page i that
                // the walk reached.
                preScrollAnimator.addListener(PageAnimatorListener(this, i))
                preScrollAnimator.addUpdateListener(PageScrollListener(this))

                val pageDistance = abs(i - requireView().findViewById<FadeableViewPager>(ViewIds.ob_pager).currentItem)
                preScrollAnimator.interpolator = pageScrollInterpolator
                // Duration grows slower than the distance: with a short duration of 200 ms, one
                // page takes 200 ms and four pages take 200 * (4 + 2) / 2 = 600 ms.
                preScrollAnimator.duration = Math.round(shortAnimDuration * (pageDistance + sqrt(pageDistance.toDouble())) / 2.0)
                preScrollAnimator.start()
            }
        }

        return !shaked
    }

    private fun canScrollForward(page: Int, notify: Boolean): Boolean {
        // Past the end nothing is ahead, and a negative page can always move forward.
        if (page >= getPageCount()) {
            return false
        } else if (page < 0) {
            return true
        } else if (swipeMode == SWIPE_MODE_DISABLED && page >= getPageCount() - 1) {
            return false
        }

        // Otherwise the page's own isInitialized decides.
        var result = getPageAt(page).isInitialized()

        if (!result && notify) {
            for (pageChangeCallback in scrollListeners) {
                pageChangeCallback.onPageChanged(page, 1)
            }
        }

        return result
    }

    private fun canScrollBack(page: Int, notify: Boolean): Boolean {
        // Page 0 cannot go back, and the completion position can always return.
        if (page <= 0) {
            return false
        } else if (page >= getPageCount()) {
            return true
        }

        // Within range, the page's isVisible result decides whether it can be left backwards.
        var result = getPageAt(page).isVisible()

        if (!result && notify) {
            for (pageChangeCallback in scrollListeners) {
                pageChangeCallback.onPageChanged(page, -1)
            }
        }

        return result
    }

    fun updateSwipeEnabled() {
        // At the completion position there is no page to query, so the pager flags are left as
        // they were.
        if (currentPage < getPageCount()) {
            val pager = requireView().findViewById<FadeableViewPager>(ViewIds.ob_pager)

            val swipeForward = canScrollForward(currentPage, false)
            // Left swipes move forward and right swipes move back; notify is false so passive
            // refreshes never reach the callbacks.
            pager.setSwipeLeftEnabled(swipeForward)

            val swipeBack = canScrollBack(currentPage, false)
            pager.setSwipeRightEnabled(swipeBack)
        }
    }

    fun updateIndicatorOffset() {
        updateBackButtonPosition()
        updateNextButtonTranslation()

        val currentPosition = currentPage + pageOffset

        val maxOffset = resources.getDimensionPixelSize(R.dimen.ob_y_offset).toFloat()

        // From the last page onward the indicator drops with the offset: at last page plus 0.5 it
        // sits half of ob_y_offset lower.
        if (currentPosition >= adapter.count - 1) {
            requireView().findViewById<InkPageIndicator>(ViewIds.ob_pager_indicator).translationY = maxOffset * pageOffset
        } else {
            requireView().findViewById<InkPageIndicator>(ViewIds.ob_pager_indicator).translationY = 0f
        }
    }

    private fun updateBackButtonPosition() {
        val currentPosition = currentPage + pageOffset

        val maxOffset = resources.getDimensionPixelSize(R.dimen.ob_y_offset).toFloat()

        // This branch is checked first, so on page 0 in PREVIOUS mode the vertical slide wins even
        // when page 0 is also near the end.
        if (currentPosition < 1 && backButtonMode == BACK_MODE_PREVIOUS) {
            requireView().findViewById<ImageButton>(ViewIds.ob_button_back).translationY = (1f - pageOffset) * maxOffset
        } else if (currentPosition < adapter.count - 2) {
            requireView().findViewById<ImageButton>(ViewIds.ob_button_back).translationY = 0f
            requireView().findViewById<ImageButton>(ViewIds.ob_button_back).translationX = 0f
        } else if (currentPosition < adapter.count - 1) {
            if (backButtonMode == BACK_MODE_ALWAYS) {
                val rtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
                // Between the second-to-last and last page the button slides sideways by the
                // offset times the pager width, left in LTR and right in RTL.
                requireView().findViewById<ImageButton>(ViewIds.ob_button_back).translationX = ((if (rtl) 1 else -1) * pageOffset) * requireView().findViewById<FadeableViewPager>(ViewIds.ob_pager).width
            } else {
                requireView().findViewById<ImageButton>(ViewIds.ob_button_back).translationX = 0f
            }
        } else {
            if (backButtonMode == BACK_MODE_ALWAYS) {
                val rtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
                requireView().findViewById<ImageButton>(ViewIds.ob_button_back).translationX = ((if (rtl) 1 else -1).toFloat()) * requireView().findViewById<FadeableViewPager>(ViewIds.ob_pager).width
            } else {
                requireView().findViewById<ImageButton>(ViewIds.ob_button_back).translationY = maxOffset * pageOffset
            }
        }
    }

    fun updateNextButtonIcon() {
        val currentPosition = currentPage + pageOffset

        // In ALWAYS mode the cross-fade is 0 before the second-to-last page, follows the offset
        // from there to the last page, and is 1 from the last page onward.
        val crossfadePosition = if (swipeMode == SWIPE_MODE_ALWAYS) {
            if (currentPosition >= adapter.count - 1) {
                1f
            } else if (currentPosition >= adapter.count - 2) {
                pageOffset
            } else {
                0f
            }
        } else {
            0f
        }

        // Any zero fade restores the plain next icon at full opacity, undoing earlier alpha
        // changes.
        if (crossfadePosition <= 0f) {
            requireView().findViewById<ImageButton>(ViewIds.ob_button_next).setImageResource(R.drawable.ob_ic_next)
            requireView().findViewById<ImageButton>(ViewIds.ob_button_next).drawable.alpha = 255
        } else {
            requireView().findViewById<ImageButton>(ViewIds.ob_button_next).setImageResource(R.drawable.ob_ic_next_finish)

            // The resource is expected to be a two-layer drawable; if it is not, a single finish
            // icon is shown instead.
            if (requireView().findViewById<ImageButton>(ViewIds.ob_button_next).drawable != null && requireView().findViewById<ImageButton>(ViewIds.ob_button_next).drawable is LayerDrawable) {
                val crossfadeDrawable = requireView().findViewById<ImageButton>(ViewIds.ob_button_next).drawable as LayerDrawable

                // Layer 0 fades out while layer 1 fades in: at 0.25 the alphas are 191 and 63.
                crossfadeDrawable.getDrawable(0).alpha = ((1 - crossfadePosition) * 255).toInt()
                crossfadeDrawable.getDrawable(1).alpha = (255 * crossfadePosition).toInt()
            } else {
                requireView().findViewById<ImageButton>(ViewIds.ob_button_next).setImageResource(
                    if (crossfadePosition > 0) {
                        R.drawable.ob_ic_finish
                    } else {
                        R.drawable.ob_ic_next
                    },
                )
            }
        }
    }

    private fun updateNextButtonTranslation() {
        val currentPosition = currentPage + pageOffset

        val maxOffset = resources.getDimensionPixelSize(R.dimen.ob_y_offset).toFloat()

        // Before the second-to-last page the next button stays in place.
        if (currentPosition < adapter.count - 2) {
            requireView().findViewById<ImageButton>(ViewIds.ob_button_next).translationY = 0f
        } else if (currentPosition < adapter.count - 1) {
            // Between the last two pages, every mode other than ALWAYS slides the button down with
            // the offset.
            if (swipeMode != SWIPE_MODE_ALWAYS) {
                requireView().findViewById<ImageButton>(ViewIds.ob_button_next).translationY = pageOffset * maxOffset
            } else {
                requireView().findViewById<ImageButton>(ViewIds.ob_button_next).translationY = 0f
            }
        } else if (currentPosition >= adapter.count - 1) {
            // From the last page onward, ALWAYS drops the button with the offset, and the other
            // modes hold it raised by the full offset.
            if (swipeMode == SWIPE_MODE_ALWAYS) {
                requireView().findViewById<ImageButton>(ViewIds.ob_button_next).translationY = pageOffset * maxOffset
            } else {
                requireView().findViewById<ImageButton>(ViewIds.ob_button_next).translationY = -maxOffset
            }
        }
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loaded before any navigation can happen, because scrollToPage reads both values and the
        // interpolator is lateinit.
        pageScrollInterpolator = AnimationUtils.loadInterpolator(requireActivity(), android.R.interpolator.accelerate_decelerate)
        shortAnimDuration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

        // The pages live in this fragment's own child fragment manager, so they go with it.
        childFragmentManager.let { fragmentManager ->
            adapter = ItemPagerAdapter(fragmentManager)
            // The adapter is set before the listener and indicator are attached, since their
            // callbacks read adapter.count.
            requireView().findViewById<FadeableViewPager>(ViewIds.ob_pager).setAdapter(adapter)

            requireView().findViewById<FadeableViewPager>(ViewIds.ob_pager).addOnPageChangeListener(pageChangeListener)
            // The stored currentPage is restored without animation, so a recreated view reopens on
            // the same page.
            requireView().findViewById<FadeableViewPager>(ViewIds.ob_pager).setCurrentItem(currentPage, false)
            requireView().findViewById<InkPageIndicator>(ViewIds.ob_pager_indicator).setViewPager(requireView().findViewById<FadeableViewPager>(ViewIds.ob_pager))

            requireView().findViewById<ImageButton>(ViewIds.ob_button_next).setOnClickListener(SkipClickListener(this))
            requireView().findViewById<ImageButton>(ViewIds.ob_button_back).setOnClickListener(PrevNextClickListener(this))

            // The adapter is notified only when addAll reports that its list changed.
            val modified = adapter.addAll(OnboardingPages.pages)

            if (modified) {
                adapter.notifyDataSetChanged()
            }

            // The modes are set and the buttons positioned right away, so the first frame matches
            // page 0 before any scroll callback arrives.
            backButtonMode = BACK_MODE_PREVIOUS
            requireView().findViewById<ImageButton>(ViewIds.ob_button_back).setImageResource(R.drawable.ob_ic_previous)
            updateBackButtonPosition()

            swipeMode = SWIPE_MODE_ALWAYS
            updateNextButtonIcon()
            updateNextButtonTranslation()
        }
    }
}
