// Replaces org.devio.takephoto.model.LubanOptions (TakePhoto library): the compression limits
// the app sets, not kept (see CompressConfig).
package org.devio.takephoto.model;

public class LubanOptions {

    public static class Builder {
        private final LubanOptions options = new LubanOptions();

        public Builder setMaxWidth(int maxWidth) {
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            return this;
        }

        /** Bytes. */
        public Builder setMaxSize(int maxSize) {
            return this;
        }

        public LubanOptions create() {
            return options;
        }
    }
}
