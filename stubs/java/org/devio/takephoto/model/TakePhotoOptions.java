// Replaces org.devio.takephoto.model.TakePhotoOptions (TakePhoto library): the options the app
// sets. The stand-in always picks with the system's gallery and keeps the image as it comes, so
// they are not kept.
package org.devio.takephoto.model;

public class TakePhotoOptions {

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
