// Stand-in for PRDownloader's config (the database flag is kept; downloads don't resume).
package com.downloader;

public class PRDownloaderConfig {
    /**
     * Kept but read by nothing in this stub, while PRDownloader uses this flag to let downloads
     * resume.
     */
    private final boolean databaseEnabled;

    private PRDownloaderConfig(boolean databaseEnabled) {
        this.databaseEnabled = databaseEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean databaseEnabled;

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            this.databaseEnabled = databaseEnabled;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(databaseEnabled);
        }
    }
}
