/*
 * Tests the persistent id plugin through the shared host: channel replies for store, get and
 * reset, one backup request per store, and the backup agent writing and restoring the uuid entry.
 * JUnit builds a new host and agent for each test.
 */
package ai.ixvelia.flutter_persistent_id

import NotImplemented
import android.app.backup.BackupManager
import attach
import call
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class FlutterPersistentIdPluginTest {
  private val host = attach()
  private val agent = Robolectric.buildBackupAgent(PersistentBackupAgent::class.java).create().get()

  @Test
  fun channel() {
    assertEquals("a", host.call("storeUuid", mapOf("uuid" to "a")))
    assertEquals("a", host.call("getUuid"))
    // One store must request exactly one backup.
    assertEquals(1, shadowOf(BackupManager(host.applicationContext)).dataChangedCount)
    assertEquals(null, host.call("reset"))
    // After reset the id reads as an empty string, not null.
    assertEquals("", host.call("getUuid"))
    assertEquals(null, host.call("storeUuid"))
    assertEquals(null, host.call("getUuid"))
    assertEquals(NotImplemented, host.call("delete"))
  }

  @Test
  fun backupWritesTheStoredId() {
    // Each call backs up into a new output, so entities from earlier calls don't carry over.
    val backup = { BackupDataOutputFactory.newInstance().also { agent.onBackup(null, it, null) } }
    assertEquals(0, shadowOf(backup()).entities.size)
    host.call("storeUuid", mapOf("uuid" to "a"))
    assertEquals("uuid:a", shadowOf(backup()).entities.joinToString { it.key() + ":" + String(it.data()) })
  }

  private fun restore(uuid: String) = agent.onRestore(
    BackupDataInputBuilder.newBuilder().addEntity(BackupDataEntity.create("other", "x"))
      .addEntity(BackupDataEntity.create("uuid", uuid)).build(), 1, null
  )

  @Test
  fun restoreFillsOnlyAnEmptyOrBlankSlot() {
    restore("a")
    // The second restore must leave the id set by the first one.
    restore("b")
    assertEquals("a", host.call("getUuid"))
    host.call("reset")
    restore("c")
    assertEquals("c", host.call("getUuid"))
  }
}
