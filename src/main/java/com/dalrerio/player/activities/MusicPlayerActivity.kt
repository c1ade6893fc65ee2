/*
 * Hosts the music player screen and keeps it bound to MusicPlayerService while the activity lives.
 * onCreate inflates the layout and binds with an extra marking the audio list as the origin.
 * ServiceConnectionHandler stores the binder and the service once the connection arrives.
 * onDestroy unbinds only when the earlier bindService call succeeded.
 */
package com.dalrerio.player.activities

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import com.dalrerio.player.services.MusicPlayerService
import com.smart.player.music.videoplayer.hd.video.player.cn.R

class MusicPlayerActivity : BasePlayerActivity() {

    var viewCache = mutableMapOf<Int, View>()
    /**
     * lateinit: reading binder before onServiceConnected runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binder: MusicPlayerService.MusicBinder
    /**
     * Stays null until the connection arrives, so callers must handle null.
     */
    private var musicService: MusicPlayerService? = null
    private var isBound: Boolean = false

    private val connection: ServiceConnection = ServiceConnectionHandler()

    private inner class ServiceConnectionHandler : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast throws ClassCastException if the service returns a binder of another type.
            binder = service as MusicPlayerService.MusicBinder

            musicService = binder.getService()
            isBound = true
        }

        // The binding stays registered after a disconnect, so onDestroy still unbinds it.
        override fun onServiceDisconnected(name: ComponentName?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_player)

        // bind Service
        var intent = Intent(this, MusicPlayerService::class.java)
        intent.putExtra("from_where", "from_audio_list")
        // BIND_AUTO_CREATE starts the service if it is not running. isBound is true once the
        // binding is registered, before onServiceConnected runs.
        isBound = bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skips unbinding when bindService returned false, since unbinding an unregistered
        // connection throws IllegalArgumentException.
        if (isBound) {
            unbindService(connection)
            isBound = false
        }
    }
}
