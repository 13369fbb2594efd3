package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object ManifestUtils {

    /**
     * Parses an ISO 8601 date such as 2023-01-02T03:04:05.678Z.
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun parseDateString(dateString: String): Date {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.parse(dateString) ?: throw ParseException(dateString, 0)
    }

    /**
     * The name an asset is stored under: its key followed by its file extension.
     */
    @JvmStatic
    fun filenameFor(asset: AssetEntity): String = asset.key + asset.fileExtension

    @JvmStatic
    fun isValidFilename(filename: String): Boolean =
        filename.isNotEmpty() && !filename.contains('/') && !filename.contains('\\')
}
