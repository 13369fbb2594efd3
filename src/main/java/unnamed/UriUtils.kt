package unnamed

import java.net.URI

object UriUtils {

    /**
     * The URI without its query and fragment, which relative URLs are resolved against.
     */
    @JvmStatic
    fun baseUri(uri: URI): URI = URI(uri.scheme, uri.authority, uri.path, null, null)
}
