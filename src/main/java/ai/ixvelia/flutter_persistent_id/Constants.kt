/*
 * Shared keys for the preferences file, the stored id, the channel's method names and the channel
 * name.
 */
package ai.ixvelia.flutter_persistent_id

class Constants {
  companion object {
    const val PREF_NAME = "PersistUuidPrefs"
    const val UUID_KEY = "uuid"
    const val GET_UUID_KEY = "getUuid"
    const val SAVE_UUID_KEY = "storeUuid"
    const val RESET_KEY = "reset"
    const val PLUGIN_NAME = "persistent_id_plugin"
  }
}
