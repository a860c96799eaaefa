/*
 * Starts a VideoView on the video passed to start, which carries it as a parcelable extra under
 * the same key that onCreate reads back.
 */
package io.renlezo.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.VideoView
import io.renlezo.common.model.Video

/**
 * Plays a video full screen
 */
class VideoPlayerActivity : Activity() {

    companion object {
        fun start(context: Context?, video: Video?) {
            // With a null context nothing is started.
            context?.startActivity(Intent(context, VideoPlayerActivity::class.java).putExtra("video", video))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(VideoView(this).apply {
            setVideoPath(intent.getParcelableExtra<Video>("video")?.videoURL)
            start()
        })
    }
}
