// Replaces org.devio.takephoto.model.CropOptions (TakePhoto library): the app sets no crop
// options; the stand-in TakePhoto does not crop, it keeps the whole image.
package org.devio.takephoto.model;

public class CropOptions {

    public static class Builder {
        public CropOptions create() {
            return new CropOptions();
        }
    }
}
