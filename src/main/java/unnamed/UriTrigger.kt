package unnamed

import android.net.Uri

/**
 * A content URI whose changes trigger work, and whether changes to its descendants do too.
 */
data class UriTrigger(val isTriggeredForDescendants: Boolean, val uri: Uri)
