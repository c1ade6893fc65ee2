/*
 * Reads the remaining license and playback durations from a DRM session's key status map and
 * returns them as a Pair, license first and playback second.
 */
package app.drm;

import android.util.Pair;

import com.google.android.exoplayer2.drm.DrmSession;

import java.util.Map;

public final class DrmSessionDurations {
   // Returns -9223372036854775807L when the value is missing or not a number.
   private static long parseDurationField(Map<String, String> values, String key) {
      long duration;
      if (values != null) {
         try {
            String value = (String)values.get(key);
            if (value != null) {
               duration = Long.parseLong(value);
               return duration;
            }
         } catch (NumberFormatException e) {
            duration = -9223372036854775807L;
            return duration;
         }
      }

      duration = -9223372036854775807L;
      return duration;
   }

   public static Pair<Long, Long> getRemainingDurations(DrmSession session) {
      Map properties = session.queryKeyStatus();
      // When the session reports no key status, the result is null instead of a pair of sentinel
      // values, so callers need to check for null before reading either duration.
      if (properties == null) {
         return null;
      } else {
         return new Pair(parseDurationField(properties, "LicenseDurationRemaining"), parseDurationField(properties, "PlaybackDurationRemaining"));
      }
   }
}
