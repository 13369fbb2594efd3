package unnamed

import java.util.Collections

object Lists {

    /**
     * A read-only list holding the one element.
     */
    @JvmStatic
    fun <T> singleton(element: T): List<T> = Collections.singletonList(element)
}
