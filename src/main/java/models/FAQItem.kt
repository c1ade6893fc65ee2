package models

import java.io.Serializable

/** One FAQ entry; [title] and [text] are string resource ids or plain strings. */
data class FAQItem(val title: Any, val text: Any) : Serializable
