package app.media

/** Which MediaStore collection a grid shows; id is what travels in intents. */
enum class MediaType(val id: Int) {
    BOTH(0), PHOTOS(1), VIDEOS(2);

    companion object {
        fun fromId(id: Int) = values().firstOrNull { it.id == id }
    }
}
