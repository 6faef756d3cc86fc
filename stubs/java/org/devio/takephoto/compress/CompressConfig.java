// Replaces org.devio.takephoto.compress.CompressConfig (TakePhoto library): the compression
// setting handed to TakePhoto.onEnableCompress. The app uses only the original image
// (TImage.getOriginalPath), so the stand-in makes no compressed copy and keeps the setting only.
package org.devio.takephoto.compress;

import org.devio.takephoto.model.LubanOptions;

public class CompressConfig {

    private final LubanOptions lubanOptions;
    private boolean reserveRaw = true;

    private CompressConfig(LubanOptions lubanOptions) {
        this.lubanOptions = lubanOptions;
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig(options);
    }

    /** Whether the uncompressed original is kept beside the compressed file. */
    public CompressConfig enableReserveRaw(boolean reserveRaw) {
        this.reserveRaw = reserveRaw;
        return this;
    }
}
