/*
 * Collects unrelated helpers around an abstract class whose subclasses supply scrolling, margin,
 * merge and count behaviour, while the companion object holds shared constants and stand-alone
 * static functions. The main flows are update parsing, locale resolution and small conversions.
 * For update parsing, manifest JSON is deep-copied, its asset URLs are resolved against the
 * manifest URL, the result is wrapped in an UpdateManifest and every asset filename is checked.
 * For locale resolution, a locale is matched by lookup or best fit and its extension keywords are
 * merged with option values. The remaining helpers map integer codes, search sorted arrays,
 * deserialize URI sets and open file handles; none of them depend on each other's state or call
 * order.
 */
package unnamed

import android.content.ContentResolver
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.icu.util.ULocale
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import expo.modules.filesystem.FileMode
import expo.modules.filesystem.FileSystemFileHandle
import expo.modules.video.records.VideoEventPayload
import java.io.ByteArrayInputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.Serializable
import java.net.URI
import java.text.ParseException
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * All members are abstract except isEnabled and getEventPayload, which have defaults a subclass
 * may keep.
 */
abstract class BehaviorUtils {

    abstract fun onFlingVelocity(velocityY: Float): Boolean

    abstract fun isScrollableView(child: View): Boolean

    abstract fun onFlingConsumed(velocityY: Float, current: Float): Boolean

    abstract fun setOrientation(gravity: Int)

    abstract fun applyTypeface(tf: Typeface, bold: Boolean)

    abstract fun linkItems(from: LinkedItem, to: LinkedItem)

    abstract fun dispatchOnThread(from: LinkedItem, to: Thread)

    abstract fun shouldDismissView(child: View, velocityX: Float): Boolean

    abstract fun applyTopMargin(lp: ViewGroup.MarginLayoutParams, topMargin: Int)

    abstract fun applyMargins(
        lp: ViewGroup.MarginLayoutParams,
        topMargin: Int,
        collapsedTopMargin: Int
    )

    abstract fun getMarginStart(lp: ViewGroup.MarginLayoutParams): Int

    abstract fun computeScale(fraction: Int): Float

    abstract fun canMergeEntries(target: MergeTarget, a: MergeEntry, b: MergeEntry): Boolean

    abstract fun canMergeValues(target: MergeTarget, first: Any?, second: Any?): Boolean

    abstract fun canMergeItems(target: MergeTarget, left: LinkedItem, right: LinkedItem): Boolean

    abstract fun getMarginEnd(lp: ViewGroup.MarginLayoutParams): Int

    abstract fun getPeakCount(): Int

    abstract fun getMinCount(): Int

    abstract fun getCurrentIndex(): Int

    /**
     * A subclass that does not override this counts as enabled.
     */
    open fun isEnabled(): Boolean = true

    abstract fun getDefaultHeight(): Int

    abstract fun getDisplayName(): String

    /**
     * By default no video event payload is offered.
     */
    open fun getEventPayload(): VideoEventPayload? = null

    abstract fun getViewIndex(v: View): Int

    abstract fun getAnchorOffset(parent: CoordinatorLayout): Int

    abstract fun getTotal(): Int

    companion object {

        /**
         * Shared zero-length arrays let callers return an empty result without allocating a new
         * array each time.
         */
        @JvmField
        val EMPTY_INTS: IntArray = IntArray(0)

        @JvmField
        val EMPTY_LONGS: LongArray = LongArray(0)

        @JvmField
        val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls<Any?>(0)

        /**
         * Each tag is four bytes ending in a zero byte; VERSION_TAG_5 and VERSION_TAG_6 hold
         * identical bytes.
         */
        @JvmField
        val VERSION_TAG_1: ByteArray = byteArrayOf(48, 49, 53, 0)

        @JvmField
        val VERSION_TAG_2: ByteArray = byteArrayOf(48, 49, 48, 0)

        @JvmField
        val VERSION_TAG_3: ByteArray = byteArrayOf(48, 48, 57, 0)

        @JvmField
        val VERSION_TAG_4: ByteArray = byteArrayOf(48, 48, 53, 0)

        @JvmField
        val VERSION_TAG_5: ByteArray = byteArrayOf(48, 48, 49, 0)

        @JvmField
        val VERSION_TAG_6: ByteArray = byteArrayOf(48, 48, 49, 0)

        @JvmField
        val VERSION_TAG_7: ByteArray = byteArrayOf(48, 48, 50, 0)

        /**
         * Volatile makes a write from one thread visible to readers on other threads without
         * locking.
         */
        @JvmField
        @Volatile
        var initialized: Boolean = false

        @JvmField
        var instance: SharedComponent? = null

        @JvmStatic
        @Throws(Exception::class)
        fun parseManifest(
            manifest: JSONObject,
            protocol: ProtocolInfo,
            extra: JSONObject,
            config: ClientConfig
        ): UpdateManifest? {
            // Only protocol versions 0 and 1 are accepted; a null version throws the legacy
            // message and any other number throws the unsupported-version message.
            val manifestProtocolVersion = protocol.protocolVersion
            if (manifestProtocolVersion == null) {
                throw Exception("Legacy manifests are no longer supported")
            } else if (manifestProtocolVersion != 0 && manifestProtocolVersion != 1) {
                throw Exception("Unsupported expo-protocol-version: $manifestProtocolVersion")
            }
            val manifestUrl = config.manifestUrl
            // The round trip through toString builds a deep copy, so rewriting asset URLs below
            // leaves the caller's manifest unchanged.
            val copy = JSONObject(manifest.toString())

            // The launch asset is required, because getJSONObject and getString throw
            // JSONException when the key is missing.
            run {
                val assetJson = copy.getJSONObject("launchAsset")
                var assetUrlString: String = assetJson.getString("url")
                try {
                    // URI.resolve returns an absolute URL unchanged and resolves a relative one
                    // against the base, so only relative asset URLs change; a malformed manifest
                    // URL or asset URL throws, and the URL is then stored as given.
                    assetUrlString = UriUtils.baseUri(URI(manifestUrl.toString()))
                        .resolve(assetUrlString).toString()
                } catch (e: Exception) {
                    // keep the url as given
                }

                assetJson.put("url", assetUrlString)
            }

            // The asset list is optional; when it is absent only the launch asset is rewritten.
            val assets: JSONArray? = if (copy.has("assets")) copy.getJSONArray("assets") else null
            if (assets != null) {
                for (i in 0 until assets.length()) {
                    val assetJson: JSONObject = assets.getJSONObject(i)
                    var assetUrlString: String = assetJson.getString("url")
                    try {
                        assetUrlString = UriUtils.baseUri(URI(manifestUrl.toString()))
                            .resolve(assetUrlString).toString()
                    } catch (e: Exception) {
                        // keep the url as given
                    }

                    assetJson.put("url", assetUrlString)
                }
            }

            // The reader wraps the rewritten copy, so idString and createdAtString come from the
            // same JSON that the update keeps.
            val reader = ManifestReader(9, copy)

            val update = UpdateManifest(
                reader,
                UUID.fromString(reader.idString()),
                config.scopeKey,
                try {
                    // An unparseable createdAt is logged and replaced by the time of parsing, so a
                    // bad date never rejects the update.
                    ManifestUtils.parseDateString(reader.createdAtString())
                } catch (e: ParseException) {
                    Log.e(
                        UpdateManifest.TAG,
                        "Could not parse manifest createdAt string; falling back to current time",
                        e
                    )
                    Date()
                },
                copy.getString("runtimeVersion"),
                copy.getJSONObject("launchAsset"),
                if (copy.has("assets")) copy.getJSONArray("assets") else null,
                extra,
                config.manifestUrl,
                config.manifestHeaders
            )

            // Filenames are checked only after the update is built; the first invalid one is
            // reported through Failures.fail and the whole update yields null rather than a
            // partial result.
            for (asset in update.assetEntities()) {
                val filename = ManifestUtils.filenameFor(asset)
                if (!ManifestUtils.isValidFilename(filename)) {
                    Failures.fail(
                        StringBuilder().apply {
                            append("Update ")
                            append(reader.idString())
                            append(" could not be loaded because the asset filename \"")
                            append(filename)
                            append("\" is not a valid filename. Assets are stored under their ")
                            append("key and file extension, so neither may contain a path ")
                            append("separator. Check the server that produced this manifest.")
                        }.toString()
                    )
                    return null
                }
            }

            return update
        }

        @JvmStatic
        fun toBackoffPolicy(c: Int): Int {
            // Codes 0 and 1 become 1 and 2; any other code is reported and 0 is returned if the
            // failure call returns.
            return when (c) {
                0 -> 1
                1 -> 2
                else -> {
                    ConversionFailures.fail("Could not convert $c to BackoffPolicy")
                    0
                }
            }
        }

        @JvmStatic
        fun toNetworkType(c: Int): Int {
            // Codes 0 to 4 are each shifted up by one, for example 3 gives 4.
            return when (c) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                else -> {
                    // Code 5 maps to 6 only on API level 30 or higher; on older releases it is
                    // reported as unconvertible like any other unknown code.
                    if (Build.VERSION.SDK_INT >= 30 && c == 5) {
                        6
                    } else {
                        ConversionFailures.fail("Could not convert $c to NetworkType")
                        0
                    }
                }
            }
        }

        @JvmStatic
        fun toOutOfQuotaPolicy(c: Int): Int {
            // Same shape as toBackoffPolicy: 0 gives 1, 1 gives 2, and anything else reports a
            // failure and yields 0.
            return when (c) {
                0 -> 1
                1 -> 2
                else -> {
                    ConversionFailures.fail("Could not convert $c to OutOfQuotaPolicy")
                    0
                }
            }
        }

        @JvmStatic
        fun toWorkState(c: Int): Int {
            // Codes 0 to 5 map to 1 to 6, for example 2 gives 3; any other code reports a failure
            // and yields 0.
            return when (c) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                else -> {
                    ConversionFailures.fail("Could not convert $c to State")
                    0
                }
            }
        }

        @JvmStatic
        fun toPorterDuffMode(mode: BlendModeKind?): PorterDuff.Mode? {
            // Most kinds map to the PorterDuff mode of the same name, but PLUS maps to ADD and
            // MODULATE to MULTIPLY; a null kind, and any kind not listed, gives null.
            return when (mode) {
                null -> null
                BlendModeKind.CLEAR -> {
                    PorterDuff.Mode.CLEAR
                }
                BlendModeKind.SRC -> {
                    PorterDuff.Mode.SRC
                }
                BlendModeKind.DST -> {
                    PorterDuff.Mode.DST
                }
                BlendModeKind.SRC_OVER -> {
                    PorterDuff.Mode.SRC_OVER
                }
                BlendModeKind.DST_OVER -> {
                    PorterDuff.Mode.DST_OVER
                }
                BlendModeKind.SRC_IN -> {
                    PorterDuff.Mode.SRC_IN
                }
                BlendModeKind.DST_IN -> {
                    PorterDuff.Mode.DST_IN
                }
                BlendModeKind.SRC_OUT -> {
                    PorterDuff.Mode.SRC_OUT
                }
                BlendModeKind.DST_OUT -> {
                    PorterDuff.Mode.DST_OUT
                }
                BlendModeKind.SRC_ATOP -> {
                    PorterDuff.Mode.SRC_ATOP
                }
                BlendModeKind.DST_ATOP -> {
                    PorterDuff.Mode.DST_ATOP
                }
                BlendModeKind.XOR -> {
                    PorterDuff.Mode.XOR
                }
                BlendModeKind.PLUS -> {
                    PorterDuff.Mode.ADD
                }
                BlendModeKind.MODULATE -> {
                    PorterDuff.Mode.MULTIPLY
                }
                BlendModeKind.SCREEN -> {
                    PorterDuff.Mode.SCREEN
                }
                BlendModeKind.OVERLAY -> {
                    PorterDuff.Mode.OVERLAY
                }
                BlendModeKind.DARKEN -> {
                    PorterDuff.Mode.DARKEN
                }
                BlendModeKind.LIGHTEN -> {
                    PorterDuff.Mode.LIGHTEN
                }
                else -> {
                    null
                }
            }
        }

        /**
         * Resolves a class by its qualified name: first in the package of the parent name,
         * then among the inner classes of the class the parent name resolves to.
         */
        @JvmStatic
        fun findBuiltInClassDescriptor(module: ModuleNode, className: QualifiedName): ClassNode? {
            // A root name yields null. Otherwise, for a name like a.b.C.D the package a.b.C is
            // searched for D first; failing that, a.b.C is resolved by the same method and D is
            // looked up among its inner classes, so the recursion climbs one segment per call.
            val location = LookupLocationKind.FROM_BUILTINS
            val name = className.unsafe
            if (!name.isRoot()) {
                return module.packageView(className.parent()).memberScope
                    .findClassifier(name.shortName(), location) as? ClassNode
                    ?: findBuiltInClassDescriptor(
                        module,
                        className.parent()
                    )?.innerClassesScope()?.findClassifier(name.shortName(), location) as? ClassNode
            }
            return null
        }

        @JvmStatic
        fun resolveLocales(
            languageTags: List<String>,
            options: HashMap<String, Any?>,
            relevantExtensionKeys: List<String>
        ): HashMap<String, Any?> {
            val resolved = HashMap<String, Any?>()
            // The localeMatcher option must hold a String, or the cast throws ClassCastException;
            // "lookup" selects lookupMatcher and every other value selects best-fit matching.
            val matcher = JsValues.get(options, "localeMatcher") as String
            val r: MatchResult = if (matcher == "lookup") {
                lookupMatcher(languageTags)
            } else {
                LocaleMatching.bestFitMatch(languageTags.toTypedArray())
            }
            // Extension keywords taken from the matched locale that are still to be applied.
            val extensionKeywords: HashSet<String> = HashSet<String>()
            // Each relevant key ends up in the result, either as a normalized value or as the
            // undefined marker. For example, an extension value of "" becomes "true", and an
            // options value "x" for the same key then replaces it and drops the key from the
            // extension set.
            for (key in relevantExtensionKeys) {
                val undefined = JsValues.UNDEFINED
                val extensions = r.extensions
                var value: Any?
                if (!extensions.isEmpty() && extensions.containsKey(key)) {
                    val extensionValue = extensions[key] as String
                    // An empty keyword value means "true".
                    value = if (extensionValue.isEmpty()) "true" else extensionValue
                    extensionKeywords.add(key)
                } else {
                    // Use the undefined value if the extension is not defined.
                    value = undefined
                }
                if (options.containsKey(key)) {
                    // When specifying a keyword value in the options parameter, prefer it
                    // over the same keyword from the extension sequence.
                    var optionsValue = JsValues.get(options, key)
                    if (optionsValue is String && optionsValue.isEmpty()) {
                        optionsValue = "true"
                    }
                    // An undefined value in the options never overrides the extension value. An
                    // equal value leaves the extension keyword to be applied.
                    if (optionsValue !is UndefinedValue && optionsValue != value) {
                        // The options value wins, so the extension keyword is not applied.
                        extensionKeywords.remove(key)
                        value = optionsValue
                    }
                }

                // Validate that the returned value is compatible with the allowed value
                // type.
                if (value !is UndefinedValue) {
                    // Normalization runs after the option merge, so option values and extension
                    // values pass through the same rules.
                    value = LocaleExtensionRules.normalize(value, key)
                }
                // An unsupported value marks the key undefined in the result, but the key may
                // still sit in extensionKeywords; the second loop checks support again and skips
                // it there.
                if (value is String &&
                    !LocaleExtensionRules.isSupported(key, value, r.locale as IcuLocale)
                ) {
                    resolved[key] = undefined
                    continue
                }
                resolved[key] = value
            }
            // Apply the remaining extension keywords to the resolved locale.
            for (key in extensionKeywords) {
                // A fresh single-element list is built for each key, because setUnicodeExtension
                // takes a list of values.
                val values = ArrayList<String?>()
                val extensions = r.extensions
                // The raw extension value is normalized again here, because the first loop stored
                // only the merged value in the result map.
                val value = LocaleExtensionRules.normalize(extensions[key], key) as String?
                if (value != null &&
                    !LocaleExtensionRules.isSupported(key, value, r.locale as IcuLocale)
                ) {
                    continue
                }
                values.add(value)
                (r.locale as IcuLocale).setUnicodeExtension(key, values)
            }
            // The result mixes value types: Strings or the undefined marker for extension keys,
            // and an IcuLocale under "locale".
            resolved.put(
                "locale",
                r.locale as IcuLocale
            )
            return resolved
        }

        /**
         * Requested tags are tried in order, and the first one with an available match wins, so
         * earlier tags take priority.
         */
        private fun lookupMatcher(requestedLocales: List<String>): MatchResult {
            val availableLocales = LocaleMatching.availableLocaleTags()
            val r = MatchResult(19)
            for (requestedLocale in requestedLocales) {
                // Match the requested locale without its extensions.
                val requested = LocaleObjects.fromTag(requestedLocale)
                requested.ensureParsed()
                // Extensions are cleared before matching, so availability depends only on
                // language, script and region; the original extensions are kept on the result.
                val noExtensionsLocale =
                    ULocale.Builder().setLocale(requested.uLocale).clearExtensions().build()
                val foundLocale =
                    LocaleMatching.bestAvailable(noExtensionsLocale.toLanguageTag(), availableLocales)
                // An empty tag from bestAvailable means this requested locale has no available
                // match.
                if (foundLocale.isNotEmpty()) {
                    r.locale = LocaleObjects.fromTag(foundLocale)
                    r.extensions = requested.unicodeExtensions()
                    return r
                }
            }

            // No requested locale is available: fall back to the default format locale.
            r.locale = IcuLocale(ULocale.getDefault(ULocale.Category.FORMAT))
            return r
        }

        @JvmStatic
        fun toResultCode(c: Int): Int {
            // Zero is rejected with a NullPointerException before any ordinal lookup.
            if (c == 0) {
                throw NullPointerException()
            }
            // Ordinals 0 to 5 are returned unchanged; any other ordinal goes to failUnmatched and
            // yields 0 if that call returns.
            return when (IntEnums.ordinalOf(c)) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> {
                    Failures.failUnmatched()
                    0
                }
            }
        }

        @JvmStatic
        fun loadClassOrNull(loader: ClassLoader, className: String): Class<*>? {
            return try {
                // Passing false skips static initialization of the loaded class; only
                // ClassNotFoundException is turned into null, and other errors still propagate.
                Class.forName(className, false, loader)
            } catch (e: ClassNotFoundException) {
                null
            }
        }

        @JvmStatic
        fun appendQuotedEscaped(filename: String, out: StringBuilder) {
            // Only double quote, carriage return and line feed are percent-encoded, so the quoted
            // value stays on one header line. For example a"b followed by a newline becomes
            // "a%22b%0A"; every other character, including backslash, is copied as is.
            out.append('"')
            for (i in 0 until filename.length) {
                when (val ch = filename[i]) {
                    '"' -> {
                        out.append("%22")
                    }
                    '\r' -> {
                        out.append("%0D")
                    }
                    '\n' -> {
                        out.append("%0A")
                    }
                    else -> {
                        out.append(ch)
                    }
                }
            }
            out.append('"')
        }

        /**
         * The first size entries must be sorted ascending. With duplicates, any matching index
         * may be returned.
         */
        @JvmStatic
        fun binarySearchInt(
            size: Int,
            key: Int,
            values: IntArray
        ): Int {
            // Only indices 0 to size minus 1 are searched, and a size of 0 returns -1 at once.
            var low = 0
            var high = size - 1
            while (low <= high) {
                // The unsigned shift treats the sum as unsigned, so the midpoint stays correct
                // even when low plus high exceeds Int.MAX_VALUE.
                val mid = (low + high) ushr 1
                val midVal = values[mid]
                if (midVal < key) {
                    low = mid + 1
                } else if (midVal > key) {
                    high = mid - 1
                } else {
                    return mid  // key found
                }
            }
            // The bitwise inverse equals minus the insertion point minus one. For values [1, 3, 5]
            // and key 4, low moves to 2 and the result is -3, and inv() on that gives back
            // insertion point 2.
            return low.inv() // key not found
        }

        @JvmStatic
        fun binarySearchLong(
            values: LongArray,
            size: Int,
            value: Long
        ): Int {
            // The search mirrors binarySearchInt, but the array comes first in the parameter list;
            // a missing value likewise returns the inverted insertion point.
            var lo = 0
            var hi = size - 1

            while (lo <= hi) {
                val mid = (lo + hi) ushr 1
                val midVal = values[mid]
                if (midVal < value) {
                    lo = mid + 1
                } else if (midVal > value) {
                    hi = mid - 1
                } else {
                    return mid  // value found
                }
            }
            return lo.inv() // value not found
        }

        @JvmStatic
        fun deserializeUriSet(bs: ByteArray): LinkedHashSet<UriTrigger> {
            val result = LinkedHashSet<UriTrigger>()
            // An empty array returns an empty set without opening a stream.
            if (bs.isNotEmpty()) {
                ByteArrayInputStream(bs).use { stream ->
                    // Read failures are logged; the entries read so far are returned.
                    try {
                        // The expected layout is an int count followed by count pairs of a UTF
                        // string and a boolean. The ObjectInputStream constructor reads a stream
                        // header first, so a bad header also ends up in the catch with an empty
                        // set.
                        ObjectInputStream(stream).use { ois ->
                            val size = ois.readInt()
                            for (i in 0 until size) {
                                val uri: Uri = Uri.parse(ois.readUTF())
                                val isDir = ois.readBoolean()
                                // LinkedHashSet keeps the stored order and drops entries that
                                // UriTrigger equality treats as duplicates.
                                result.add(UriTrigger(isDir, uri))
                            }
                        }
                    } catch (e: IOException) {
                        // A truncated stream throws EOFException, which is an IOException, so the
                        // triggers read before the break are still returned.
                        e.printStackTrace()
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun compactList(list: ArrayList<Any?>): List<Any?> {
            // Sizes 0 and 1 return immutable lists that no longer reference the input. Larger
            // lists are trimmed in place and returned as the same mutable object, so later changes
            // to the input show through.
            return when (list.size) {
                0 -> emptyList()
                1 -> listOf(list.first())
                else -> {
                    list.trimToSize()
                    list
                }
            }
        }

        @JvmStatic
        fun combineHash(currentHash: Int, element: Any?): Int {
            // This is the usual multiply-by-31 hash step, with null counting as 0; for example, a
            // current hash of 1 and an element hash of 5 give 36, and overflow wraps silently.
            return 31 * currentHash + if (element == null) 0 else element.hashCode()
        }

        /**
         * Opens a file handle for the provided URI with the specified file mode.
         * [FileMode.APPEND], [FileMode.TRUNCATE] and [FileMode.WRITE] open a writable channel,
         * [FileMode.READ] a readable one. [FileMode.READ_WRITE] is not supported.
         *
         * @param uri The URI of the file to open.
         * @param mode The file mode specifying how the file should be opened.
         * @return A [FileSystemFileHandle] object that can be used to interact with the file.
         */
        @JvmStatic
        @Throws(
            FileNotFoundException::class,
            UnsupportedReadWriteException::class,
            UnsupportedFileModeException::class,
            FileDescriptorException::class
        )
        fun openFileHandle(uri: Uri, mode: FileMode, resolver: ContentResolver): FileSystemFileHandle {
            // READ_WRITE is rejected before any descriptor is opened, so nothing needs closing on
            // this path.
            if (mode == FileMode.READ_WRITE) {
                throw UnsupportedReadWriteException()
            }

            // mode.descriptor is passed as the mode string for openFileDescriptor, and a null
            // result becomes a FileDescriptorException.
            val fileDescriptor =
                resolver.openFileDescriptor(uri, mode.descriptor)
                    ?: throw FileDescriptorException(
                        "Could not open file descriptor for uri: $uri",
                        null
                    )

            // The stream is built only to obtain its channel, which shares the opened descriptor;
            // the descriptor is passed along with the channel into the handle.
            val channel = when (mode) {
                FileMode.APPEND, FileMode.TRUNCATE, FileMode.WRITE -> {
                    FileOutputStream(fileDescriptor.fileDescriptor).channel
                }

                FileMode.READ -> {
                    FileInputStream(fileDescriptor.fileDescriptor).channel
                }

                else -> throw UnsupportedFileModeException(
                    "Unsupported file mode: '$mode'",
                    null
                )
            }

            return FileSystemFileHandle(channel, mode, fileDescriptor)
        }

        @JvmStatic
        @Throws(Exception::class)
        fun parseUpdateMetadata(obj: JSONObject, config: ClientConfig): UpdateMetadata {
            // Unlike parseManifest, this path does not rewrite asset URLs or check filenames.
            val reader = ManifestReader(9, obj)

            return UpdateMetadata(
                reader,
                UUID.fromString(obj.getString("id")),
                config.scopeKey,
                Date(obj.getLong("commitTime")),
                config.runtimeVersion.takeUnless { it.isNullOrEmpty() }
                    ?: throw Exception("No runtime version provided in configuration"),
                if (obj.has("assets")) obj.getJSONArray("assets") else null,
                config.metadataUrl,
                config.metadataHeaders
            )
        }

        @JvmStatic
        fun getCopiedOrDefault(store: PreferenceStore, key: PreferenceKey, serializable: Serializable): Any {
            // A ByteArray is returned as a copy, so the caller cannot change the stored bytes;
            // other values are returned as stored, and a missing or null entry yields the supplied
            // default.
            val elem = store.values[key]
            return when (elem) {
                is ByteArray -> elem.copyOf()
                else -> elem
            } ?: serializable
        }

        @JvmStatic
        fun findEnclosingClass(node: DeclarationNode): ClassifierNode? {
            // The walk climbs containing declarations until the parent is a package, then returns
            // that top-level node only if it is a classifier. For a method inside class C in
            // package p it returns C; for a top-level function or a package node it returns null.
            val referenced = node.containingDeclaration()
            if (referenced != null && node !is PackageNode) {
                if (referenced !is PackageNode) {
                    return findEnclosingClass(referenced)
                }
                if (node is ClassifierNode) {
                    return node
                }
            }
            return null
        }

    }
}
