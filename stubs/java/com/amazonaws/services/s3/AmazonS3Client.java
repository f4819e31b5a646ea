// Stand-in for the AWS S3 client: presigned URLs are path-style against the endpoint in the
// system property s3.endpoint (default the real S3 address), the expiry as ?Expires=<epoch s>.
package com.amazonaws.services.s3;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

public class AmazonS3Client {
    private final CognitoCachingCredentialsProvider credentials;
    private Region region;

    public AmazonS3Client(CognitoCachingCredentialsProvider credentials) {
        this.credentials = credentials;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public URL generatePresignedUrl(String bucket, String key, Date expiration) {
        String endpoint = System.getProperty("s3.endpoint", "https://s3.amazonaws.com");
        try {
            return new URL(endpoint + "/" + bucket + "/" + key + "?Expires=" + expiration.getTime() / 1000);
        } catch (MalformedURLException e) {
            throw new AmazonClientException("Bad S3 endpoint " + endpoint, e);
        }
    }
}
