package models

/** One choice of a RadioGroupDialog. */
data class RadioItem(val id: Int, val title: String)
