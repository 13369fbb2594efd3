package unnamed

import org.json.JSONObject

/**
 * An asset of an update: the key it is stored under, its file extension and the URL it is downloaded from.
 */
class AssetEntity(val key: String, val fileExtension: String, val url: String) {

    constructor(json: JSONObject) : this(
        json.getString("key"),
        json.optString("fileExtension"),
        json.getString("url")
    )
}
