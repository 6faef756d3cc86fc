// Replaces org.devio.takephoto.model.TResult (TakePhoto library): what takeSuccess / takeFail
// get, the image (null when there is none).
package org.devio.takephoto.model;

public class TResult {

    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
