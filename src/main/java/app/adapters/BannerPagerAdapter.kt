/*
 * Pages LoyaltyCard entries from a Realm result set in a ViewPager, each page being a
 * banner_layout that shows an image, a title and a description. currentPage is shared state:
 * BannerPageListener writes it when a page is selected, and AutoScrollRunnable advances it,
 * wrapping to 0 after the last page, every 5 seconds. Tapping an image passes the card and this
 * adapter to a BannerClickListener. openNewsDetails and openRewardDetails look up an id in Realm
 * and start the matching details activity only when a record with that id exists.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import ralrarix.id.android.R
import ralrarix.id.android.activities.NewsDetailsActivity
import ralrarix.id.android.activities.RewardDetailsActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.drawee.drawable.ScalingUtils
import app.model.Banner
import app.model.LoyaltyCard
import app.model.Promotion
import android.content.Intent
import io.realm.RealmResults
import io.realm.Realm

/**
 * BannerPagerAdapter is an adapter for showing image and info of Realm object
 */
class BannerPagerAdapter (@JvmField val context: Context, val banners: RealmResults<LoyaltyCard>) : PagerAdapter() {

    var currentPage = 0

    var autoScrollRunnable: Runnable? = null

    override fun getCount(): Int {
        return banners.size
    }

    override fun isViewFromObject(v: View, obj: Any): Boolean {
        // instantiateItem returns the inflated root itself as the page key, so an identity check
        // matches it; the cast assumes the layout's root is a LinearLayout.
        return v === obj as LinearLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.banner_layout, container, false)
        val imageView = view.findViewById(R.id.photo) as SimpleDraweeView
        val titleText = view.findViewById(R.id.title) as TextView
        val descriptionText = view.findViewById(R.id.description) as TextView
        val loyaltyCard = banners[position]!!
        imageView.setImageURI(loyaltyCard.imageUrl)
        // The placeholder is shown in the drawee until the image from imageUrl has loaded.
        imageView.hierarchy.setPlaceholderImage(R.mipmap.banner)
        val hierarchy = imageView.hierarchy
        val scaleType = ScalingUtils.ScaleType.FIT_CENTER
        // Set the scale type of the actual image, wrapping it in a scale drawable when needed
        hierarchy.setActualImageScaleType(scaleType)

        titleText.text = loyaltyCard.title
        descriptionText.text = loyaltyCard.description
        // ViewPager expects instantiateItem to add the page to the container itself, and
        // destroyItem removes that same view again.
        container.addView(view)

        imageView.setOnClickListener(BannerClickListener(loyaltyCard,this))
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val item = obj as LinearLayout
        (container as ViewPager).removeView(item)
    }

    fun openNewsDetails(itemId: Int) {
        val realm = Realm.getDefaultInstance()
        // Only whether a record exists is used, so the Realm instance is closed right after the
        // query, and the activity gets just the id as its "id" extra.
        val news = realm.where(Banner::class.java).equalTo("id", itemId).findFirst()
        realm.close()
        if (news != null) {
            val intent = Intent(context, NewsDetailsActivity::class.java)
            intent.putExtra("id", itemId)
            context.startActivity(intent)
        }
    }

    fun openRewardDetails(itemId: Int) {
        val realm = Realm.getDefaultInstance()
        // Same check as openNewsDetails, but run against Promotion and opening
        // RewardDetailsActivity.
        val news = realm.where(Promotion::class.java).equalTo("id", itemId).findFirst()
        realm.close()
        if (news != null) {
            val intent = Intent(context, RewardDetailsActivity::class.java)
            intent.putExtra("id", itemId)
            context.startActivity(intent)
        }
    }
}
