/*
 * Holds a loader timeout, name, maximum size and enabled flag. They are built through the nested
 * Builder, which starts from defaults and lets chained setters replace any of them before build().
 */
package app.image.loader;

/**
 * Config for the image loader.
 */
public class LoaderConfig {
    private int timeout;
    private String name;
    private int maxSize;
    private boolean enabled;

    /**
     * Copies the builder's values at build time, so later setter calls on the same builder leave
     * configs already built unchanged.
     */
    private LoaderConfig(Builder builder) {
        timeout = Builder.readTimeout(builder);
        name = Builder.readName(builder);
        maxSize = Builder.readMaxSize(builder);
        enabled = Builder.readEnabled(builder);
    }

    public int getTimeout() {
        return timeout;
    }

    public String getName() {
        return name;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static final class Builder {
        private int timeout = 15000;
        private String name = "Example_Glide";
        /**
         * 256 * 1024 * 1024 = 268,435,456, which still fits in an int. setMaxSize accepts any int,
         * negative included, without a check.
         */
        private int maxSize = 256 * 1024 * 1024;
        private boolean enabled = true;

        /**
         * These static readers are how the outer constructor fetches the builder's values, and
         * being public they work for any caller.
         */
        public static int readTimeout(Builder builder) {
            return builder.timeout;
        }

        public static String readName(Builder builder) {
            return builder.name;
        }

        public static int readMaxSize(Builder builder) {
            return builder.maxSize;
        }

        public static boolean readEnabled(Builder builder) {
            return builder.enabled;
        }

        public LoaderConfig build() {
            return new LoaderConfig(this);
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }
    }
}
