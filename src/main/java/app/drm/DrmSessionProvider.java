/*
 * Supplies a DrmSessionManager for a given ExoPlayer media item.
 */
package app.drm;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;

public interface DrmSessionProvider {
   DrmSessionManager acquireSession(MediaItem item);
}
