package models

/**
 * The daily alarm: [timeOfDay] is milliseconds after local midnight (73 800 000 = 20:30).
 */
data class Alarm @JvmOverloads constructor(
    val id: Long,
    val timeOfDay: Long,
    val title: String? = null,
    val description: String? = null,
    val isEnabled: Boolean = true,
    val soundUri: String? = null,
    val vibrate: Boolean = true,
    val playSound: Boolean = true
)
