// Replaces org.devio.takephoto.model.TImage (TakePhoto library): one taken or picked image,
// saved as a file.
package org.devio.takephoto.model;

public class TImage {

    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    /** Path of the image file. */
    public String getOriginalPath() {
        return originalPath;
    }
}
