/*
 * Shows a full-screen, swipeable gallery of InvisibleMileHint items. launch puts a title and the
 * hint list into Intent extras, and two lazy properties read them back on first use. onCreate sets
 * the bar title and gives the ViewPager an adapter that builds one InvisibleMileView per hint. A
 * page-change listener keeps the PageControl indicator on the shown page. Tapping any photo flips
 * isUiVisible and fades the bar and indicator in or out; that flag is saved in the instance state
 * and re-applied on restore.
 */
package com.zenberel.delivery.ui.orders.imgallery

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import br.delivery.R
import br.delivery.R.id as ViewIds
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.BaseActivity
import com.zenberel.utils.PageControl
import com.zenberel.utils.fadeIn
import com.zenberel.utils.fadeOut
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.OrderDetailsInvisibleMileGalleryScreen
import ru.mibetec.model.order.local.InvisibleMileHint

class InvisibleMileGalleryActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun launch(context: Context, title: String, invisibleMileHints: List<InvisibleMileHint>) {
            val intent = Intent(context, InvisibleMileGalleryActivity::class.java)
            // The keys "title" and "invisible_mile_hints" must match the ones read by titleLazy
            // and hintsLazy.
            intent.putExtra("title", title)
            // The list is copied into an ArrayList so it goes through the Serializable putExtra
            // overload that hintsLazy casts back.
            intent.putExtra("invisible_mile_hints", ArrayList(invisibleMileHints))
            context.startActivity(intent)
        }
    }

    /**
     * The !! throws on first access if the activity was started without a "title" extra, for
     * example not through launch.
     */
    private val titleLazy: String by lazy {
        intent.getStringExtra("title")!!
    }

    private val hintsLazy: List<InvisibleMileHint> by lazy {
        intent.getSerializableExtra("invisible_mile_hints") as ArrayList<InvisibleMileHint>
    }

    /**
     * Starts true; photo taps and state restore change it through applyUiVisibility.
     */
    private var isUiVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.invisible_mile_gallery_activity)

        val actionBar = findViewById<ActivityBar>(ViewIds.activityBar)
        actionBar.setTitle(titleLazy)

        val viewPager = findViewById<ViewPager>(ViewIds.viewPager)
        viewPager.adapter = GalleryPagerAdapter()

        val pageControl = findViewById<PageControl>(ViewIds.pageControl)
        pageControl.setPagesCount(hintsLazy.size)
        // Sets the indicator to the pager's current item at creation; the listener below keeps it
        // in step on later swipes.
        pageControl.setSelectedPage(viewPager.currentItem)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                pageControl.setSelectedPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // SCREEN_ORIENTATION_FULL_USER requires API 18
        requestedOrientation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Full user rotation is used from API 18 on, and sensor-based full rotation below
            // that.
            ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        } else {
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }

    /**
     * Runs after onCreate, so the views exist; getBoolean returns false if the key is missing,
     * which hides the bar and indicator.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        applyUiVisibility(savedInstanceState.getBoolean("isUiVisible"))
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(OrderDetailsInvisibleMileGalleryScreen)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isUiVisible", isUiVisible)
    }

    /**
     * Records the flag first so the next tap toggles from the new value, then fades both views
     * together.
     */
    private fun applyUiVisibility(isVisible: Boolean) {
        isUiVisible = isVisible

        if (isUiVisible) {
            val pageControl = findViewById<PageControl>(ViewIds.pageControl)
            pageControl.fadeIn()

            val activityBar = findViewById<ActivityBar>(ViewIds.activityBar)
            activityBar.fadeIn()
        } else {
            val pageControl = findViewById<PageControl>(ViewIds.pageControl)
            pageControl.fadeOut()

            val activityBar = findViewById<ActivityBar>(ViewIds.activityBar)
            activityBar.fadeOut()
        }
    }

    /**
     * Reads hintsLazy directly, so the page count and contents follow the list passed to launch.
     */
    inner class GalleryPagerAdapter : PagerAdapter() {

        override fun getCount(): Int = hintsLazy.size

        /**
         * Each page's key object is the view itself, as returned by instantiateItem.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean = view == item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val context = container.context
            val view = InvisibleMileView(context)
            // A tap on any page toggles the shared visibility of the whole activity, not of that
            // page.
            view.onPhotoTapListener = { applyUiVisibility(!isUiVisible) }
            view.invisibleMile = hintsLazy[position]
            container.addView(view, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT)
            return view
        }

        /**
         * The key object is the view added in instantiateItem, so it can be removed directly.
         */
        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

}
