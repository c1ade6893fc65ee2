package views

import android.content.Context
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * The still image of the large-image viewer: a tiled, zoomable view whose zoom limit (maxScale)
 * and orientation the viewer sets.
 */
class ScaleImageView(context: Context) : SubsamplingScaleImageView(context)
