// Stand-in for the AWS transfer utility: plain, it holds its client and default bucket.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3Client;

public class TransferUtility {
    private final AmazonS3Client s3;
    private final String defaultBucket;

    private TransferUtility(AmazonS3Client s3, String defaultBucket) {
        this.s3 = s3;
        this.defaultBucket = defaultBucket;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private AmazonS3Client s3;
        private String bucket;

        /**
         * The context is dropped here, while the AWS builder keeps it for the utility's stored
         * transfer records.
         */
        public Builder context(Context context) {
            return this;
        }

        public Builder s3Client(AmazonS3Client s3) {
            this.s3 = s3;
            return this;
        }

        public Builder defaultBucket(String bucket) {
            this.bucket = bucket;
            return this;
        }

        public TransferUtility build() {
            return new TransferUtility(s3, bucket);
        }
    }
}
