package unnamed

import android.net.Uri
import java.util.Date
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * An update read from a manifest, with its launch asset and other assets.
 */
class UpdateManifest(
    val reader: ManifestReader,
    val id: UUID,
    val scopeKey: String,
    val commitTime: Date,
    val runtimeVersion: String,
    val launchAsset: JSONObject,
    val assets: JSONArray?,
    val extra: JSONObject,
    val manifestUrl: Uri,
    val manifestHeaders: Map<String, String>
) {

    /**
     * The launch asset first, then each entry of the assets array.
     */
    fun assetEntities(): List<AssetEntity> {
        val entities = ArrayList<AssetEntity>()
        entities.add(AssetEntity(launchAsset))
        if (assets != null) {
            for (i in 0 until assets.length()) {
                entities.add(AssetEntity(assets.getJSONObject(i)))
            }
        }
        return entities
    }

    companion object {
        const val TAG = "UpdateManifest"
    }
}
