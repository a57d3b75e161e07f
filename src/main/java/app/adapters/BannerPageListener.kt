/*
 * Keeps the banner adapter's currentPage equal to the selected page, so auto scrolling goes on
 * from a page the user swiped to.
 */
package app.adapters

import androidx.viewpager.widget.ViewPager

class BannerPageListener(val adapter: BannerPagerAdapter) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(positon: Int, posititionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        adapter.currentPage = position
    }
}
