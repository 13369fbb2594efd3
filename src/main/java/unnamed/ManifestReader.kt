package unnamed

import org.json.JSONObject

/**
 * Reads the fields of a manifest's JSON.
 */
class ManifestReader(val version: Int, val json: JSONObject) {

    fun idString(): String = json.getString("id")

    fun createdAtString(): String = json.getString("createdAt")
}
