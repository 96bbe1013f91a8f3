/*
 * A key/value BackupAgent that saves and restores one string, the ban id kept in
 * SharedPreferences, under a single entity key. onBackup reads the id through getBanID and writes
 * its raw bytes as that entity. onRestore reads the entity back and stores it through saveBanID.
 * Both methods then record the agent version and the string in the new state file.
 */
package com.utils

import android.app.backup.BackupAgent
import android.app.backup.BackupDataInput
import android.app.backup.BackupDataOutput
import android.content.Context
import android.os.ParcelFileDescriptor
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

class OmeBackUpAgent: BackupAgent() {
    /**
     * Backup and restore must use the same key, or the restored entity is skipped.
     */
    val APP_DATA_KEY = "alldata"
    val AGENT_VERSION = 1

    override fun onRestore(
        data: BackupDataInput?,
        appVersionCode: Int,
        newState: ParcelFileDescriptor?
    ){
        // Written to the state file when no entity with our key is found.
        var backString = "none"
        while (data != null && data.readNextHeader()) {

            val key = data.key
            val dataSize = data.dataSize

            // If the key is ours. Note this key was used when
            // we wrote the backup entity header
            if (APP_DATA_KEY == key) {

                // Create an input stream for the BackupDataInput
                val dataBuf = ByteArray(dataSize)
                data.readEntityData(dataBuf, 0, dataSize)
                val baStream = ByteArrayInputStream(dataBuf)
                val `in` = DataInputStream(baStream)
                // readBytes takes the rest of the buffer, which is the whole entity, and decodes
                // it as UTF-8, matching the default encoding of toByteArray in onBackup.
                backString = String(`in`.readBytes(), Charsets.UTF_8)
                // Overwrites the stored id; if several entities carry the key, the last one wins.
                saveBanID(applicationContext, backString)

            } else {
                data.skipEntityData()
            }
        }
        writeStateFile(newState!!, backString)
    }

    override fun onBackup(
        oldState: ParcelFileDescriptor?,
        data: BackupDataOutput?,
        newState: ParcelFileDescriptor?
    ) {
        // With no stored id, neither an entity nor the state file is written.
        val backupString = getBanID(applicationContext) ?: return

        val buf = ByteArrayOutputStream()
        val outWriter = DataOutputStream(buf)
        // Raw bytes with no length prefix; restore relies on the entity's data size instead.
        outWriter.write(backupString.toByteArray())

        val buffer: ByteArray = buf.toByteArray()
        val len = buffer.size

        // The length in the header must equal the number of bytes written next.
        data?.writeEntityHeader(APP_DATA_KEY, len)
        data?.writeEntityData(buffer, len)


        writeStateFile(newState!!, backupString)
    }


    // Store the current state in the state file: agent version followed by the ban id
    @Throws(IOException::class)
    fun writeStateFile(stateFile: ParcelFileDescriptor, banId: String) {
        // Layout: a 4-byte big-endian int, then the string's bytes with no length prefix or
        // terminator.
        val out: FileOutputStream = FileOutputStream(stateFile.fileDescriptor)
        val stateOut: DataOutputStream = DataOutputStream(out)
        stateOut.writeInt(AGENT_VERSION)
        stateOut.write(banId.toByteArray())
    }


    companion object {
        private const val BACK_UP_STRING_KEY = "BACK_UP_STRING_KEY"
        const val BACKUP_PREFFS = "BACKUP_PREFFS"
        const val BACKCUP_KEY = "BACKCUP_KEY"

        /**
         * Returns null if saveBanID has never run.
         */
        public fun getBanID(context: Context): String? {
            return context.getSharedPreferences(BACKUP_PREFFS, MODE_PRIVATE)
                .getString(BACKCUP_KEY, null)
        }

        /**
         * A null userId stores the current Date's toString() instead; apply writes asynchronously.
         */
        public fun saveBanID(
            context: Context,
            userId: String? = null
        ) {

            context.getSharedPreferences(BACKUP_PREFFS, MODE_PRIVATE)
                .edit()
                .putString(BACKCUP_KEY, userId ?: Date().toString())
                .apply()
        }
    }
}
