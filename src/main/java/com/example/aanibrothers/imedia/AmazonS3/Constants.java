package com.example.aanibrothers.imedia.AmazonS3;

import com.amazonaws.regions.Regions;

/**
 * Settings read by Util. The pool values build credentials; the bucket values set the client
 * region and the default bucket.
 */
public class Constants {

    public static final String COGNITO_POOL_ID = "YOUR_COGNITO_POOL_ID";
    /**
     * Region for your identity pool, COGNITO_POOL_ID.
     */
    public final static Regions COGNITO_POOL_REGION = Regions.US_EAST_1;
    /**
     * Name of your S3 bucket
     */
    public static final String BUCKET_NAME = "example-media-bucket";

    /**
     * Region of your S3 bucket.
     */
    public final static Regions BUCKET_REGION = Regions.US_EAST_1;

}
