/*
 * Checks the small helpers of BehaviorUtils one at a time: code converters that log unmatched
 * codes, blend mode mapping, URI set deserializing, list compacting, file handles, preference
 * copying, class loading, quoting, prefix binary search and hash combining. Logged errors are read
 * back through ShadowLog to show which calls reported a failure.
 */
package unnamed

import android.graphics.PorterDuff
import android.net.Uri
import android.util.Log
import expo.modules.filesystem.FileMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectOutputStream
import java.nio.ByteBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * This flips only when LoadProbe's companion initializer runs, that is, when the class is
 * initialized rather than merely loaded.
 */
private var probeInitialized = false

private class LoadProbe {
  companion object {
    init {
      probeInitialized = true
    }
  }
}

@RunWith(RobolectricTestRunner::class)
class BehaviorUtilsCallsTest {
  private val u = BehaviorUtils

  /**
   * Holds every error message captured so far, so tests compare counts taken before and after a
   * call.
   */
  private fun errors() = ShadowLog.getLogs().filter { it.type == Log.ERROR }.map { it.msg }

  @Test
  fun codeConverters() {
    listOf(
      Triple(u::toBackoffPolicy, 2, "BackoffPolicy"),
      Triple(u::toNetworkType, 6, "NetworkType"),
      Triple(u::toOutOfQuotaPolicy, 2, "OutOfQuotaPolicy"),
      Triple(u::toWorkState, 6, "State")
    ).forEach { (convert, known, name) ->
      val before = errors().size
      // Known codes map to code plus one, so BackoffPolicy 1 gives 2, matching IntEnums'
      // ordinal-plus-one storage where 0 stands for null. None of these log anything.
      for (c in 0 until known) assertEquals(c + 1, convert(c))
      assertEquals(before, errors().size)
      // The first code past the known ones gives 0 and exactly one error naming the code and the
      // type, for example "Could not convert 2 to BackoffPolicy".
      assertEquals(0, convert(known))
      assertEquals("Could not convert $known to $name", errors().drop(before).single())
    }
    // toResultCode maps the other way: 1 to 6 give 0 to 5, 0 throws, and 7 gives 0 with one logged
    // error.
    for (c in 1..6) assertEquals(c - 1, u.toResultCode(c))
    assertThrows(NullPointerException::class.java) { u.toResultCode(0) }
    val before = errors().size
    assertEquals(0, u.toResultCode(7))
    assertEquals(before + 1, errors().size)
  }

  @Test
  fun porterDuffMode() {
    // Each kind expects the PorterDuff mode of the same name, except that PLUS maps to ADD and
    // MODULATE to MULTIPLY. Kinds with no mode of that name expect null from find.
    for (kind in BlendModeKind.values()) {
      val expected = when (kind) {
        BlendModeKind.PLUS -> PorterDuff.Mode.ADD
        BlendModeKind.MODULATE -> PorterDuff.Mode.MULTIPLY
        else -> PorterDuff.Mode.values().find { it.name == kind.name }
      }
      assertEquals(kind.name, expected, u.toPorterDuffMode(kind))
    }
    assertNull(u.toPorterDuffMode(null))
  }

  @Test
  fun deserializeUriSet() {
    // The stream holds a count, then for each entry its URI as UTF followed by its descendants
    // flag; UriTrigger takes the flag first.
    val out = ByteArrayOutputStream()
    ObjectOutputStream(out).use {
      it.writeInt(2)
      it.writeUTF("content://a/1")
      it.writeBoolean(true)
      it.writeUTF("content://a/2")
      it.writeBoolean(false)
    }
    val bytes = out.toByteArray()
    val first = UriTrigger(true, Uri.parse("content://a/1"))
    assertEquals(listOf(first, UriTrigger(false, Uri.parse("content://a/2"))), u.deserializeUriSet(bytes).toList())
    assertTrue(u.deserializeUriSet(ByteArray(0)).isEmpty())
    // Dropping the last byte loses the second entry's flag, and the call returns the complete
    // first entry instead of throwing.
    assertEquals(setOf(first), u.deserializeUriSet(bytes.copyOf(bytes.size - 1)))
  }

  @Test
  fun compactList() {
    // An empty list gives the shared empty list and one element gives an equal list, while two or
    // more elements return the argument itself.
    assertSame(emptyList<Any?>(), u.compactList(arrayListOf()))
    assertEquals(listOf("a"), u.compactList(arrayListOf("a")))
    val two = arrayListOf<Any?>("a", null)
    assertSame(two, u.compactList(two))
  }

  @Test
  fun openFileHandle() {
    val resolver = RuntimeEnvironment.getApplication().contentResolver
    val file = File.createTempFile("handle", ".bin")
    val uri = Uri.fromFile(file)
    // A written file reads back its two bytes, and READ_WRITE mode throws.
    u.openFileHandle(uri, FileMode.WRITE, resolver).use { it.fileChannel.write(ByteBuffer.wrap("hi".toByteArray())) }
    val buf = ByteBuffer.allocate(8)
    u.openFileHandle(uri, FileMode.READ, resolver).use { assertEquals(2, it.fileChannel.read(buf)) }
    assertEquals("hi", String(buf.array(), 0, 2))
    assertThrows(UnsupportedReadWriteException::class.java) { u.openFileHandle(uri, FileMode.READ_WRITE, resolver) }
    file.delete()
  }

  @Test
  fun copiedOrDefault() {
    val store = PreferenceStore()
    val key = PreferenceKey("x")
    val bytes = byteArrayOf(1, 2)
    store.values[key] = bytes
    // A new but equal data-class key finds the value. Byte arrays come back as copies, other
    // values as stored, and a stored null or an absent key gives the default.
    val copy = u.getCopiedOrDefault(store, PreferenceKey("x"), "d") as ByteArray
    assertArrayEquals(bytes, copy)
    assertNotSame(bytes, copy)
    store.values[key] = "v"
    assertEquals("v", u.getCopiedOrDefault(store, key, "d"))
    store.values[key] = null
    assertEquals("d", u.getCopiedOrDefault(store, key, "d"))
    assertEquals("d", u.getCopiedOrDefault(store, PreferenceKey("y"), "d"))
  }

  @Test
  fun loadClassOrNull() {
    val loader = javaClass.classLoader!!
    // The class is found by name without being initialized, and an unknown name gives null rather
    // than throwing.
    assertSame(LoadProbe::class.java, u.loadClassOrNull(loader, "unnamed.LoadProbe"))
    assertFalse(probeInitialized)
    assertNull(u.loadClassOrNull(loader, "unnamed.Missing"))
  }

  @Test
  fun quotedEscaped() {
    val out = StringBuilder("x")
    // The text is appended after the existing content inside quotes, with a quote written as %22,
    // a newline as %0A, a carriage return as %0D and a backslash kept.
    u.appendQuotedEscaped("a\"b\n\r\\", out)
    assertEquals("x\"a%22b%0A%0D\\\"", out.toString())
  }

  @Test
  fun binarySearchPrefix() {
    val ints = intArrayOf(1, 3, 5, 9)
    val longs = longArrayOf(1, 3, 5, 9)
    // Only the first 3 elements (1, 3, 5) are searched, so 9 is missing and gives -(3)-1 = -4. A
    // key of 4 would go at index 2, giving -3.
    for ((key, index) in listOf(3 to 1, 4 to -3, 0 to -1, 9 to -4)) {
      assertEquals(index, u.binarySearchInt(3, key, ints))
      assertEquals(index, u.binarySearchLong(longs, 3, key.toLong()))
    }
  }

  @Test
  fun combineHash() {
    // Gives 31 times the hash plus the value's hash code, with null counting as 0: 31*1+0 is 31.
    assertEquals(31, u.combineHash(1, null))
    assertEquals(62 + "a".hashCode(), u.combineHash(2, "a"))
  }
}
