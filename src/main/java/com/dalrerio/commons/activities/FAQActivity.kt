package com.dalrerio.commons.activities

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.ScrollView
import android.widget.TextView
import models.FAQItem

/** Lists the questions (in bold) and answers of the "app_faq" extra; each is a string id or a string. */
class FAQActivity : BaseSimpleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = SpannableStringBuilder()
        @Suppress("UNCHECKED_CAST")
        for (item in intent.getSerializableExtra("app_faq") as ArrayList<FAQItem>) {
            text.append(asText(item.title), StyleSpan(Typeface.BOLD), 0).append("\n").append(asText(item.text)).append("\n\n")
        }
        setContentView(ScrollView(this).apply { addView(TextView(context).apply { setText(text); setPadding(48, 48, 48, 48) }) })
    }

    private fun asText(value: Any) = if (value is Int) getString(value) else value.toString()
}
