/*
 * Groups the asset types of a native ad. Image keeps a URL with its width and height, which are 0
 * when only the URL is given.
 */
package com.ucweb.union.ads;

public class NativeAdAssets {

    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        public Image(String url) {
            this(url, 0, 0);
        }

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public final int getWidth() {
            return width;
        }

        public final int getHeight() {
            return height;
        }
    }
}
