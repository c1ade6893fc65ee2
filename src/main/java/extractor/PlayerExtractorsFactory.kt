/*
 * Hands every extractor request to one DefaultExtractorsFactory kept for the object's life, so
 * settings made on the instance from getDefaultFactory apply to all extractors created afterwards.
 */
package extractor

import android.net.Uri
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory

/** The player's extractors: ExoPlayer's default ones, whose settings the caller tunes through getDefaultFactory. */
class PlayerExtractorsFactory : ExtractorsFactory {
    private val defaultFactory = DefaultExtractorsFactory()

    fun getDefaultFactory(): DefaultExtractorsFactory = defaultFactory

    override fun createExtractors(): Array<Extractor> = defaultFactory.createExtractors()

    /**
     * Passing the uri and headers along lets the default factory choose extractors by them.
     */
    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> =
        defaultFactory.createExtractors(uri, responseHeaders)
}
