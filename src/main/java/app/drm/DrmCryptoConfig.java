/*
 * Holds the DRM scheme UUID, session id and insecure-decoder flag to be passed as an ExoPlayer
 * CryptoConfig. It also computes a static flag once, at class load, that is true only on Amazon
 * devices whose model is AFTM or AFTB.
 */
package app.drm;

import com.google.android.exoplayer2.decoder.CryptoConfig;
import com.google.android.exoplayer2.util.Util;

import java.util.UUID;

public final class DrmCryptoConfig implements CryptoConfig {
   public static final boolean isFireTv;

   static {
      boolean isAmazon = "Amazon".equals(Util.MANUFACTURER);
      boolean result = false;
      if (isAmazon) {
         String model = Util.MODEL;
         if ("AFTM".equals(model)) {
            result = true;
         } else if ("AFTB".equals(model)) {
            result = true;
         } else {
            result = false;
         }
      }

      isFireTv = result;
   }

   public final byte[] sessionId;
   public final boolean forceAllowInsecureDecoderComponents;
   public final UUID uuid;

   public DrmCryptoConfig(UUID uuid, byte[] sessionId, boolean forceAllowInsecureDecoderComponents) {
      this.uuid = uuid;
      this.sessionId = sessionId;
      this.forceAllowInsecureDecoderComponents = forceAllowInsecureDecoderComponents;
   }
}
