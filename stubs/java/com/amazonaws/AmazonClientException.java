// Stand-in for the AWS SDK's AmazonClientException (the S3 stand-in throws it for a bad URL).
package com.amazonaws;

public class AmazonClientException extends RuntimeException {
    public AmazonClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
