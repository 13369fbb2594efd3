package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object ManifestUtils {

    /**
     * Parses an ISO 8601 date such as 2023-01-02T03:04:05.678Z, or 2023-01-02T03:04:05Z without milliseconds.
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun parseDateString(dateString: String): Date {
        val pattern = if (dateString.contains('.')) "yyyy-MM-dd'T'HH:mm:ss.SSSX" else "yyyy-MM-dd'T'HH:mm:ssX"
        val format = SimpleDateFormat(pattern, Locale.US)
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
