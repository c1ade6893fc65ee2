/*
 * Builds a plain vertical layout in code from the extras that startAboutActivity puts. The name id
 * becomes the title and the version fills a text line. Two buttons open FAQActivity or the mail
 * app.
 */
package com.dalrerio.commons.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.smart.player.music.videoplayer.hd.video.player.cn.R

/** The about screen: the app's name and version, its FAQ and a way to send feedback. */
class AboutActivity : BaseSimpleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an app_name extra, the title falls back to the app's own name.
        setTitle(intent.getIntExtra("app_name", R.string.app_name))
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { text = getString(R.string.version_name, intent.getStringExtra("app_version_name")) })
            addView(Button(context).apply {
                setText(R.string.frequently_asked_questions)
                // Passes the FAQ list on unchanged, under the same key that FAQActivity reads.
                setOnClickListener { startActivity(Intent(context, FAQActivity::class.java).putExtra("app_faq", intent.getSerializableExtra("app_faq"))) }
            })
            addView(Button(context).apply {
                setText(R.string.send_feedback)
                setOnClickListener { showFeedback() }
            })
        })
    }
}
