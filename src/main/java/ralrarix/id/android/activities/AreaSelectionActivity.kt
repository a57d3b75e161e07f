/*
 * Lets the user pick a province or, when a province is passed in, a city of that province. Without
 * a "province" extra it lists a fixed set of province names. With one, it reads cities.json from
 * the app assets, turns it into a map from province name to city list, and lists that province's
 * entries. Tapping a non-empty name puts it into the launching intent as "areaName" and finishes
 * with RESULT_OK, so the caller receives it as an activity result.
 */
package ralrarix.id.android.activities

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AreaAdapter
import app.model.JsonUtils
import androidx.appcompat.app.AppCompatActivity
import ralrarix.id.android.R
import org.json.JSONObject
import java.io.IOException
import java.io.InputStream

class AreaSelectionActivity : AppCompatActivity() {
    fun closeOnClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_select_area)

        var areas = ArrayList<String>()
        // A null or empty extra both count as no province, so an empty string also leads to the
        // province list.
        if (intent.getStringExtra("province").isNullOrEmpty()) {
            findViewById<TextView>(R.id.titleTextView).text = "Select Province"
            areas.addAll(listOf(
                "Aceh",
                "Bali",
                "Banten",
                "Bengkulu",
                "DI Yogyakarta",
                "DKI Jakarta",
                "Gorontalo",
                "Jambi",
                "Jawa Barat",
                "Jawa Tengah",
                "Jawa Timur",
                "Kalimantan Barat",
                "Kalimantan Selatan",
                "Kalimantan Tengah",
                "Kalimantan Timur",
                "Kalimantan Utara",
                "Kepulauan Bangka Belitung",
                "Kepulauan Riau",
                "Lampung",
                "Maluku",
                "Maluku Utara",
                "Nusa Tenggara Barat",
                "Nusa Tenggara Timur",
                "Papua",
                "Papua Barat",
                "Riau",
                "Sulawesi Barat",
                "Sulawesi Selatan",
                "Sulawesi Tengah",
                "Sulawesi Tenggara",
                "Sulawesi Utara",
                "Sumatera Barat",
                "Sumatera Selatan",
                "Sumatera Utara"
            ))
        } else {
            findViewById<TextView>(R.id.titleTextView).text = "Select City"

            // The empty fallback only satisfies the non-null type; this branch is reached only
            // when the extra is non-empty.
            val province = intent.getStringExtra("province") ?: ""

            var citiesJson = ""
            try {
                val inputStream: InputStream = this.assets.open("cities.json")
                // The buffer is sized from available() and filled by a single read call;
                // String(buffer) then decodes it as UTF-8.
                val size: Int = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                citiesJson = String(buffer)
            } catch (ex: IOException) {
                ex.printStackTrace()
            }

            val cityMap = JsonUtils.toStringListMap(JSONObject(citiesJson))
            // The cast expects the map to hold an ArrayList for this province; a name absent from
            // the file yields null, and the cast then throws.
            areas = cityMap.get(province) as ArrayList<String>
        }

        findViewById<RecyclerView>(R.id.recyclerView)
            .layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView)
            .adapter = AreaAdapter(this, areas) {
            if (it.isNotEmpty()) {
                // Returning this activity's own intent carries back the extras it was started
                // with, including "province", alongside "areaName".
                this.intent.putExtra("areaName", it)
                setResult(Activity.RESULT_OK, this.intent)
                finish()
            }
        }
    }
}
