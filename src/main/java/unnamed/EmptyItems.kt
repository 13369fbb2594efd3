package unnamed

import java.util.Collections

object EmptyItems {

    /**
     * The shared empty read-only list.
     */
    @JvmField
    val LIST: List<Any?> = Collections.emptyList()
}
