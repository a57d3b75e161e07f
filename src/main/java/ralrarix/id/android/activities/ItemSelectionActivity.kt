/*
 * Queries the stored Voucher rows whose promotion id matches the extra and hands them to
 * ProductSelectionAdapter. Nothing in this class adds to the two selection collections. Whatever
 * changes them must call updateNextButton afterwards so that Next follows. nextButtonOnClick
 * serialises the mapping and starts RedemptionFormActivity with the same reward id.
 */
package ralrarix.id.android.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.ProductSelectionAdapter
import app.auth.prompts.PreferencesManager
import app.model.Voucher
import io.realm.Realm
import io.realm.RealmResults
import kotlinx.android.synthetic.main.activity_item_selection.*
import org.json.JSONArray
import org.json.JSONObject
import ralrarix.id.android.R

/**
 * Lets the member choose one item for each voucher slot of the reward in the "rewardId" extra.
 * Next is enabled once every slot has an item; the choices go to the "reward" preference as
 * {"reward": [{"type": slot name, "item": item}]} for the confirmation screen.
 */
class ItemSelectionActivity : AppCompatActivity() {

    /**
     * The items chosen in any slot, so a picker leaves them out of the other slots.
     */
    @JvmField val selectedItems = ArrayList<String>()

    /**
     * Slot name to its chosen item, in the order the slots were first filled.
     */
    val selectedItemMapping = LinkedHashMap<String, String>()

    lateinit var rewardItems: RealmResults<Voucher>
    var rewardId = 0

    fun closeIconOnClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_selection)

        rewardId = intent.getIntExtra("rewardId", 0)
        rewardItems = Realm.getDefaultInstance().where(Voucher::class.java)
            .equalTo("promotion.id", rewardId)
            .findAll()

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = ProductSelectionAdapter(this, rewardItems)
        updateNextButton()
    }

    fun updateNextButton() {
        // Counts filled slots against vouchers. With three vouchers, Next enables once three
        // distinct slot names are mapped. With no vouchers both sizes are 0, so Next starts
        // enabled.
        nextButton.isEnabled = selectedItemMapping.size == rewardItems.size
    }

    fun nextButtonOnClick(view: View) {
        val reward = JSONArray()
        // LinkedHashMap keeps first-fill order, so the JSON lists slots in that order. Refilling a
        // slot replaces its item without moving it.
        for ((type, item) in selectedItemMapping) {
            reward.put(JSONObject().put("type", type).put("item", item))
        }
        // The choices travel through preferences, not the intent. Only the reward id goes along as
        // an extra, under "id" rather than "rewardId".
        PreferencesManager(this).putString("reward", JSONObject().put("reward", reward).toString())

        val intent = Intent(this, RedemptionFormActivity::class.java)
        intent.putExtra("id", rewardId)
        startActivity(intent)
    }
}
