/*
 * Builds one onboarding pager slide: the holder copies the Builder's title, description and image
 * values into an argument Bundle, attaches it to a new SlideFragment, and keeps the builder's two
 * boolean flags to answer the pager's queries. The fragment reads those arguments back when its
 * view is created. For each text it prefers a literal value over a resource id, and it hides any
 * view that has neither. The Bundle keys in SlideFragment's companion link the writer and the
 * reader, so both sides must use the same constants. The pager can swap in another SlideFragment
 * through setFragment.
 */
package app.onboarding.pager.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.taldezo.deskfit.R

/**
 * Pager item that holds a [SlideFragment] configured from a [Builder].
 */
class SlideFragmentHolder(builder: Builder) : PagerItem, MutablePagerItem {
        /**
         * Starts as the instance created in init and is replaced only by setFragment, and only
         * with another SlideFragment.
         */
        private var fragment: SlideFragment
        private val backEnabled: Boolean
        private val nextEnabled: Boolean


        /**
         * On the reading side getInt returns 0 for a missing key, and 0 counts as no resource.
         * With the builder's zero defaults, a text or the image stays hidden unless a value is
         * set. No layout id is stored here, so the fragment falls back to its default scrollable
         * layout.
         */
        init {
            val fragmentArguments = Bundle()
            fragmentArguments.putCharSequence(SlideFragment.ARGUMENT_TITLE, builder.title)
            fragmentArguments.putInt(SlideFragment.ARGUMENT_TITLE_RES, builder.titleRes)
            fragmentArguments.putCharSequence(SlideFragment.ARGUMENT_DESCRIPTION, builder.description)
            fragmentArguments.putInt(SlideFragment.ARGUMENT_DESCRIPTION_RES, builder.descriptionRes)
            fragmentArguments.putInt(SlideFragment.ARGUMENT_IMAGE_RES, builder.imageRes)

            fragment = SlideFragment()
            fragment.arguments = fragmentArguments

            backEnabled = builder.backEnabled
            nextEnabled = builder.nextEnabled
        }

        /**
         * Class used to build an instance of [SlideFragmentHolder].
         */
        open class Builder {
            var title: CharSequence? = null
                private set

            var titleRes = 0
                private set

            var description: CharSequence? = null
                private set

            var descriptionRes = 0
                private set

            /**
             * Unlike the other fields this one has a public setter; leaving it at 0 keeps the
             * image view hidden.
             */
            var imageRes = 0

            /**
             * Both flags default to true and are copied into the holder once, at construction, so
             * later changes to the builder do not reach an existing holder.
             */
            var backEnabled = true
                private set

            var nextEnabled = true
                private set

            /**
             * Clears any literal title because the fragment uses a non-null title before titleRes;
             * without this the resource would never show. Returns the builder for chaining.
             */
            fun setTitleRes(titleRes: Int): Builder {
                this.titleRes = titleRes
                title = null
                return this
            }

            /**
             * Same rule as setTitleRes: dropping the literal description lets descriptionRes take
             * effect.
             */
            fun setDescriptionRes(descriptionRes: Int): Builder {
                this.descriptionRes = descriptionRes
                description = null
                return this
            }
        }


        /**
         * Answers with the builder's backEnabled flag, which is true unless the builder changed
         * it.
         */
        override fun isInitialized(): Boolean {
            return backEnabled
        }

        /**
         * Answers with the builder's nextEnabled flag, which is true unless the builder changed
         * it.
         */
        override fun isVisible(): Boolean {
            return nextEnabled
        }

        override fun getFragment(): Fragment {
            return fragment
        }

        /**
         * Any argument that is not a SlideFragment is ignored without error, so getFragment keeps
         * returning the previous instance.
         */
        override fun setFragment(fragment: Fragment) {
            if (fragment is SlideFragment) {
                this.fragment = fragment
            }
        }

        /**
         * Subclass of [Fragment] used to inflate the layout resource used when setting the content
         * of a onboarding slide.
         */
        class SlideFragment : PagerFragment() {

            private var titleView: TextView? = null
            private var descriptionView: TextView? = null
            private var imageView: ImageView? = null

            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)

                // Keeps this instance across configuration changes, so the fragment object
                // outlives its views; this is why onDestroyView must drop its view references.
                retainInstance = true
            }

            override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
                val arguments = arguments

                // arguments!! throws if the fragment was created without the holder's Bundle. The
                // holder does not set ARGUMENT_LAYOUT_RES, so getInt returns the scrollable
                // default layout.
                val root = inflater.inflate(
                    arguments!!.getInt(ARGUMENT_LAYOUT_RES,
                        R.layout.ob_fragment_simple_slide_scrollable),
                    container,
                    false
                )

                // These casts are non-null, so a layout without any of these ids fails here,
                // before the null checks below are reached.
                titleView = root.findViewById<View>(R.id.ob_title) as TextView
                descriptionView = root.findViewById<View>(R.id.ob_description) as TextView
                imageView = root.findViewById<View>(R.id.ob_image) as ImageView

                val title = arguments.getCharSequence(ARGUMENT_TITLE)
                val titleRes = arguments.getInt(ARGUMENT_TITLE_RES)

                val description = arguments.getCharSequence(ARGUMENT_DESCRIPTION)
                val descriptionRes = arguments.getInt(ARGUMENT_DESCRIPTION_RES)

                val imageRes = arguments.getInt(ARGUMENT_IMAGE_RES)

                // A local copy lets the compiler smart-cast the mutable property to non-null.
                val titleView = titleView
                if (titleView != null) {
                    // Example: a null title with titleRes 0, the holder's default, hides the title
                    // view. A non-null title wins even when titleRes is also set.
                    if (title != null) {
                        titleView.text = title
                        titleView.visibility = View.VISIBLE
                    } else if (titleRes != 0) {
                        titleView.setText(titleRes)
                        titleView.visibility = View.VISIBLE
                    } else {
                        titleView.visibility = View.GONE
                    }
                }

                val descriptionView = descriptionView
                if (descriptionView != null) {

                    if (description != null) {
                        descriptionView.text = description
                        descriptionView.visibility = View.VISIBLE
                    } else if (descriptionRes != 0) {
                        descriptionView.setText(descriptionRes)
                        descriptionView.visibility = View.VISIBLE
                    } else {
                        descriptionView.visibility = View.GONE
                    }
                }

                val imageView = imageView
                if (imageView != null) {
                    // Example: if the builder left imageRes at 0, the image view is set to GONE.
                    if (imageRes != 0) {
                        imageView.setImageResource(imageRes)
                        imageView.visibility = View.VISIBLE
                    } else {
                        imageView.visibility = View.GONE
                    }
                }

                // The colors are applied after the texts, so they override whatever colors the
                // layout defines. context!! relies on the fragment being attached while its view
                // is created.
                val titleColor = ContextCompat.getColor(
                    this.context!!, R.color.ob_text_color_primary_light)
                val descColor = context!!.getColor(
                    R.color.ob_text_color_secondary_light)

                this.titleView?.setTextColor(titleColor)
                this.descriptionView?.setTextColor(descColor)

                return root
            }

            /**
             * Clears the view references before the superclass call so that the retained fragment
             * does not keep a destroyed view hierarchy alive.
             */
            override fun onDestroyView() {
                titleView = null
                descriptionView = null
                imageView = null
                super.onDestroyView()
            }

            companion object {

                const val ARGUMENT_TITLE = "SimpleFragment.ARGUMENT_TITLE"
                const val ARGUMENT_TITLE_RES = "SimpleFragment.ARGUMENT_TITLE_RES"

                const val ARGUMENT_DESCRIPTION = "SimpleFragment.ARGUMENT_DESCRIPTION"
                const val ARGUMENT_DESCRIPTION_RES = "SimpleFragment.ARGUMENT_DESCRIPTION_RES"

                const val ARGUMENT_IMAGE_RES = "ARGUMENT_IMAGE_RES"

                /**
                 * Read in onCreateView but not written by the holder's init, so the default layout
                 * applies unless something else puts this key.
                 */
                const val ARGUMENT_LAYOUT_RES = "SimpleFragment.ARGUMENT_LAYOUT_RES"
            }
        }
    }
