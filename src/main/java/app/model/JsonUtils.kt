/*
 * Converts org.json arrays and objects into Kotlin lists of strings and maps of string lists,
 * recursing into nested containers.
 */
package app.model

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonUtils {

     @Throws(JSONException::class)
     fun toStringList(array: JSONArray): ArrayList<String> {
        val contents = ArrayList<String>()
        val size = array.length()
        if (size > 0) {
            var j = 0
            do {
                var value: Any? = array[j]
                if (value is JSONArray) {
                    value = toStringList(value)
                } else if (value is JSONObject) {
                    value = toStringListMap(value)
                }
                contents.add(value.toString())
            } while (++j < size)
        }

        return contents
    }

     @Throws(JSONException::class)
     fun toStringListMap(jsonobj: JSONObject): Map<String, ArrayList<String>> {
        val map = HashMap<String, ArrayList<String>>()
        val keys = jsonobj.keys()
        var value: Any?
        while (keys.hasNext()) {
            val key = keys.next()
            value = jsonobj.get(key)
            if (value is JSONArray) {
                value = toStringList(value)
            }
            // Every value of the object must be an array; any other value fails this cast with
            // ClassCastException.
            map[key] = value as ArrayList<String>
        }
        return map
    }
}
