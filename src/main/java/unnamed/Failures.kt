package unnamed

import android.util.Log

/**
 * Reports failures that the caller recovers from: each is logged as an error and the caller goes on.
 */
object Failures {

    private const val TAG = "Failures"

    @JvmStatic
    fun fail(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun failUnmatched() {
        fail("No branch matched the value")
    }
}
