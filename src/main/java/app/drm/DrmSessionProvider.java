package app.drm;

import com.google.android.exoplayer2.drm.j_2;
import com.google.android.exoplayer2.w1_2;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface DrmSessionProvider {
   j_2 acquireSession(w1_2 item);
}
