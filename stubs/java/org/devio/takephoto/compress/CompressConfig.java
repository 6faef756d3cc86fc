// Replaces org.devio.takephoto.compress.CompressConfig (TakePhoto library): the compression
// setting handed to TakePhoto.onEnableCompress. The app uses only the original image
// (TImage.getOriginalPath), so the stand-in makes no compressed copy and keeps no setting.
package org.devio.takephoto.compress;

import org.devio.takephoto.model.LubanOptions;

public class CompressConfig {

    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig();
    }

    /** Whether the uncompressed original is kept beside the compressed file. */
    public CompressConfig enableReserveRaw(boolean reserveRaw) {
        return this;
    }
}
