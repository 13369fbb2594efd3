package unnamed

import android.net.Uri

/**
 * The client's update settings: where manifests and metadata come from, the headers sent with each request, the
 * scope key that updates are stored under and the runtime version the client runs.
 */
class ClientConfig(
    val manifestUrl: Uri,
    val scopeKey: String,
    val manifestHeaders: Map<String, String>,
    val runtimeVersion: String?,
    val metadataUrl: Uri,
    val metadataHeaders: Map<String, String>
)
