package app.adapters

import android.os.Handler
import androidx.viewpager.widget.ViewPager

class AutoScrollRunnable (val adapter: BannerPagerAdapter, val pager: ViewPager, val handler: Handler) : Runnable {
    /**
     * Moves to the next page and wraps to 0 after the last page.
     */
    override fun run() {
        if (adapter.currentPage >= adapter.banners.size - 1) {
            adapter.currentPage = 0
        } else {
            adapter.currentPage++
        }
        pager.setCurrentItem(adapter.currentPage, true)
        // Reposts itself every 5 seconds, so the loop runs until it is removed from the handler.
        handler.postDelayed(this, 5000L)
    }
}
