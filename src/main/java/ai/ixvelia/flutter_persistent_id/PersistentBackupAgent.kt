/*
 * Backs up and restores the stored id through Android's key/value backup, using the same
 * preferences file and key as the plugin. onBackup writes the current id as a single UTF-8 entity.
 * onRestore walks the entities, restores the id only into a device that has no non-blank id, and
 * skips all other keys.
 */
package ai.ixvelia.flutter_persistent_id

import android.app.backup.BackupAgent
import android.app.backup.BackupDataInput
import android.app.backup.BackupDataOutput
import android.content.Context
import android.os.ParcelFileDescriptor
import android.util.Log

class PersistentBackupAgent : BackupAgent() {

  override fun onBackup(
    oldState: ParcelFileDescriptor?,
    data: BackupDataOutput?,
    newState: ParcelFileDescriptor?
  ) {
    val uuid = getUuid()
    Log.d("PersistentBackupAgent", "Backup data ${Constants.UUID_KEY}")
    // If no id is stored, no entity is written. An empty id is written as a zero-length entity.
    val buffer = uuid?.toByteArray()
    buffer?.let {
      data?.writeEntityHeader(Constants.UUID_KEY, it.size)
      data?.writeEntityData(it, it.size)
    }
  }

  override fun onRestore(
    data: BackupDataInput?,
    appVersionCode: Int,
    newState: ParcelFileDescriptor?
  ) {
    Log.d("PersistentBackupAgent", "Restore data. ${data != null}")
    // readNextHeader moves to each entity in turn and returns false when none are left.
    while (data != null && data.readNextHeader()) {
      val dataSize = data.dataSize
      Log.d("PersistentBackupAgent", "Restore data for ${data.key}")
      if (Constants.UUID_KEY == data.key) {
        val dataBuf = ByteArray(dataSize)
        data.readEntityData(dataBuf, 0, dataSize)
        val uuid = dataBuf.toString(Charsets.UTF_8)
        // For example, a restored "abc" replaces a local null or blank value, but a local "xyz" is
        // kept. A zero-length entity is never stored.
        if (dataSize != 0 && getUuid().isNullOrBlank()) {
          storeUuid(uuid)
        }
      } else {
        // Unread data must be skipped before the next header can be read.
        data.skipEntityData()
      }
    }
  }

  private fun getUuid(): String? {
    return applicationContext.getSharedPreferences(
      Constants.PREF_NAME, Context.MODE_PRIVATE
    ).getString(
      Constants.UUID_KEY, null
    )
  }

  /**
   * Unlike the plugin's save, this does not notify the backup manager.
   */
  private fun storeUuid(uuid: String?) {
    applicationContext.getSharedPreferences(
      Constants.PREF_NAME, Context.MODE_PRIVATE
    ).edit()
        .putString(Constants.UUID_KEY, uuid).commit()
  }
}
