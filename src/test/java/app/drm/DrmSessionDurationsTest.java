/*
 * Checks that getRemainingDurations reads the licence and then the playback time from a session's
 * key status, giving C.TIME_UNSET for a missing or non-numeric value and null when there is no
 * status map.
 */
package app.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DrmSessionDurationsTest {
    /**
     * A dynamic proxy stands in for DrmSession: queryKeyStatus returns the given map and every
     * other method returns null.
     */
    private static DrmSession session(Map<String, String> keyStatus) {
        return (DrmSession) Proxy.newProxyInstance(DrmSession.class.getClassLoader(), new Class<?>[]{DrmSession.class},
                (proxy, method, args) -> method.getName().equals("queryKeyStatus") ? keyStatus : null);
    }

    @Test
    public void licenceThenPlaybackWithUnsetForMissingOrBadValues() {
        Map<String, String> status = new HashMap<>();
        status.put("LicenseDurationRemaining", "3600");
        status.put("PlaybackDurationRemaining", "soon");
        Pair<Long, Long> durations = DrmSessionDurations.getRemainingDurations(session(status));
        assertEquals(3600L, (long) durations.first);
        // "soon" does not parse as a number, so the playback half is unset while the licence half
        // is 3600.
        assertEquals(C.TIME_UNSET, (long) durations.second);

        status.remove("LicenseDurationRemaining");
        assertEquals(C.TIME_UNSET, (long) DrmSessionDurations.getRemainingDurations(session(status)).first);
        assertNull(DrmSessionDurations.getRemainingDurations(session(null)));
    }
}
