package unnamed

import android.net.Uri
import java.util.Date
import java.util.UUID
import org.json.JSONArray

/**
 * An update's metadata, as the metadata endpoint gives it.
 */
class UpdateMetadata(
    val reader: ManifestReader,
    val id: UUID,
    val scopeKey: String,
    val commitTime: Date,
    val runtimeVersion: String,
    val assets: JSONArray?,
    val metadataUrl: Uri,
    val metadataHeaders: Map<String, String>
)
