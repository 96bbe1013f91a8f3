/*
 * Reads the volume of the current call audio stream and passes it to a VolumeHandler. The stream
 * is chosen again on every read: stream 6 while Bluetooth SCO is on, otherwise the voice-call
 * stream. Construction reports the starting volume at once. Later changes are reported only when
 * the owner calls onChange, which also refreshes savedVolume.
 */
package com.jalneto.videoChat.webrtc

import android.content.Context
import android.media.AudioManager

class SettingsContentObserver(var context: Context, var volumeHandler: VolumeHandler) {

    interface VolumeHandler {
        fun volumeAtStart(volume: Int)
        fun volumeChanged(volume: Int)
    }

    private val STREAM_BLUETOOTH_SCO = 6

    private var audioType = 0

    var maxVolume = 0
    var savedVolume: Int = 0

    init {
        val currentVolume = currentVolume()
        this.volumeHandler.volumeAtStart(currentVolume)
    }

    private fun updateAudioType(): Int {
        val audioService = this.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return if (audioService.isBluetoothScoOn) STREAM_BLUETOOTH_SCO else AudioManager.STREAM_VOICE_CALL
    }


    fun currentVolume(): Int {
        audioType = updateAudioType()
        val audioService = this.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentVolume = audioService.getStreamVolume(audioType)
        // maxVolume is refreshed only here, not in onChange, so it follows the stream chosen at
        // the last currentVolume call.
        maxVolume = audioService.getStreamMaxVolume(audioType)
        savedVolume = currentVolume
        return currentVolume
    }

    fun onChange() {
        audioType = updateAudioType()
        val audioService = this.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        savedVolume = audioService.getStreamVolume(audioType)
        volumeHandler.volumeChanged(savedVolume)
    }
}
