/*
 * Shows a reward and the delivery details passed in through intent extras, then sends the
 * redemption request to the server. onCreate loads the Promotion from the default Realm by the
 * "id" extra, fills the text views, and reads the picked items from the "reward" preference into
 * the recycler view. redeemOnClick groups those items by type and posts them with the address
 * fields. RedeemResponseHandler saves the returned stamp count, sets RESULT_OK, asks for an in-app
 * review and shows a success dialog. The Realm opened in onCreate is closed in onDestroy through
 * the loaded reward.
 */
package ralrarix.id.android.activities

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.ChosenRewardAdapter
import app.auth.prompts.ApiHelper
import app.auth.prompts.AppRatingRequester
import app.auth.prompts.PreferencesManager
import app.dialog.LoadingDialog
import app.dialog.RedemptionSuccessDialog
import app.model.Promotion
import ralrarix.id.android.R
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.google.android.play.core.review.ReviewManagerFactory
import io.realm.Realm
import kotlinx.android.synthetic.main.activity_redemption_confirmation.*
import org.json.JSONArray
import org.json.JSONObject

class RedemptionConfirmationActivity : AppCompatActivity() {

    /**
     * Managed object from the Realm opened in onCreate; onDestroy reaches that Realm through it to
     * close it.
     */
    lateinit var reward: Promotion
    var rewardId = 0

    lateinit var recipientName: String
    lateinit var phone: String
    lateinit var address: String
    lateinit var province: String
    lateinit var city: String
    lateinit var postalCode: String
    lateinit var preferences: PreferencesManager

    /**
     * Each entry must have string "type" and "item" fields, which redeemOnClick reads.
     */
    var selectedItems: JSONArray = JSONArray()

    fun backIconOnClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redemption_confirmation)

        preferences = PreferencesManager(this)
        rewardId = intent.getIntExtra("id", 0)

        //Query reward details
        val realm = Realm.getDefaultInstance()

        // findFirst returns null when no Promotion has this id, and the !! then throws, so the
        // caller must pass an id that exists locally.
        reward = realm.where(Promotion::class.java).equalTo("id", rewardId).findFirst()!!
        // Missing extras become empty strings, so the views and request params never receive null.
        phone = intent.getStringExtra("phone") ?: ""
        recipientName = intent.getStringExtra("recipientName") ?: ""
        province = intent.getStringExtra("province") ?: ""
        city = intent.getStringExtra("city") ?: ""
        address = intent.getStringExtra("address") ?: ""
        postalCode = intent.getStringExtra("postalCode") ?: ""

        rewardToRedeemTextView.text = reward.name
        recipientNameTextView.text = recipientName
        // For example, address A, city C, postal code 12345 and province P display as "A, C 12345
        // P".
        addressTextView.text = "$address, $city $postalCode $province"
        phoneTextView.text = phone
        stampsToRedeemTextView.text = reward.stampsToRedeem.toString()

        val rewardRaw = preferences.getString("reward")
        // Throws JSONException unless the stored text is a JSON object holding a "reward" array.
        selectedItems = JSONObject(rewardRaw).getJSONArray("reward")
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = ChosenRewardAdapter(this, selectedItems)
    }

    fun redeemOnClick(view: View) {
        //Make API call to redeem reward
        val loadingDialog = LoadingDialog(this)
        loadingDialog.show()

        //Build params
        val params = JSONObject()
        params.put("reward_id", reward.id)
        params.put("name", recipientName)
        params.put("address", address)
        params.put("province", province)
        params.put("city", city)
        params.put("postal_code", postalCode)
        params.put("phone", phone)

        //Group the selected items by their type
        val element = selectedItems
        val aJSONArray =  element
        val otherobj = JSONObject()
        val travels = JSONArray()
        val discoveries = JSONArray()
        val retails = JSONArray()

        var index = 0
        val itemCount = aJSONArray.length()
        // The guard is needed because a do-while runs its body once before testing, which would
        // read index 0 of an empty array.
        if (itemCount > 0) {
            do {
                val theJSON = aJSONArray.getJSONObject(index++)

                // Only the first space-separated word is compared, so "TRAVEL VOUCHER" goes to
                // travels; types matching none of the three cases are left out of the request.
                val type = theJSON.getString("type").split(" ")[0]
                val item = theJSON.getString("item")

                when (type) {
                    "TRAVEL" -> travels.put(item)
                    "DISCOVERY" -> discoveries.put(item)
                    "RETAIL" -> retails.put(item)
                }

            } while (index < itemCount)
        }

        otherobj.put("travels", travels)
        otherobj.put("discoveries", discoveries)
        otherobj.put("retails", retails)

        // Sent as {"travels": [...], "discoveries": [...], "retails": [...]}, where a category
        // with no matching items is an empty array.
        params.put("items", otherobj)

        val request = ApiHelper.buildPostRequest(
            this,
            "redemptions/redeem-reward",
            params,
            false
        )

        // The handler gets the loading dialog so that both success and error can dismiss it.
        request.getAsJSONObject(RedeemResponseHandler(loadingDialog, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        reward.realm.close()
    }

    class RedeemResponseHandler(
        private val loadingDialog: LoadingDialog,
        private val activity: RedemptionConfirmationActivity
    ) : JSONObjectRequestListener {
        override fun onResponse(response: JSONObject) {
            //Update total stamps count
            loadingDialog.dismissIfShowing()

            val sharedPrefs = activity.getSharedPreferences("preferences", 0)
            val editor = sharedPrefs.edit()

            // getInt throws if the response has no integer "stamps"; commit writes synchronously
            // before the result is set.
            val stamps = response.getInt("stamps")
            editor.putInt("stamps", stamps)
            editor.commit()
            // RedemptionFormActivity finishes itself on RESULT_OK from this screen.
            activity.setResult(Activity.RESULT_OK)

            //Ask for an in-app review
            val reviewManager = ReviewManagerFactory.create(activity.applicationContext)
            // When the review request completes, AppRatingRequester receives it along with the
            // manager and the activity.
            val reviewRequest = reviewManager.requestReviewFlow()
            reviewRequest.addOnCompleteListener(AppRatingRequester(reviewManager, activity))

            //and show successful redemption alert
            val fm = activity.supportFragmentManager
            // The activity is not finished here, so it stays open beneath the dialog.
            RedemptionSuccessDialog().show(fm, "redemption-successful")
        }

        override fun onError(error: ANError?) {
            // The !! assumes the networking library always passes a non-null error.
            ApiHelper.showError(activity, error!!)
            loadingDialog.dismissIfShowing()
        }
    }
}
