/*
 * Gives access to an S3 bucket through Cognito credentials, using the pool, bucket and regions
 * from Constants. The credentials provider, S3 client and TransferUtility are created on first use
 * and cached on this instance. Each is built on the one before, so the first call on a Util
 * creates the whole chain and later calls reuse it. Helper methods turn byte counts into readable
 * sizes, copy content URIs into private files, and put a TransferObserver's progress into a map.
 */
package com.example.aanibrothers.imedia.AmazonS3;

import android.content.Context;
import android.net.Uri;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Map;
import java.util.UUID;

public class Util {

    /** AWS Mobile Provider for access to the AWS Cognito Credentials Service. */
    private CognitoCachingCredentialsProvider sCredProvider;

    /** AWS S3 client with which all requests will be made. */
    private AmazonS3Client sS3Client;

    /** AWS S3 utility to assist with transfers from the AWS S3 Client. */
    private TransferUtility sTransferUtility;

    /**
     * Built from the application context so the cached provider does not hold on to a
     * shorter-lived context.
     */
    private CognitoCachingCredentialsProvider getCredProvider(Context context) {
        if (sCredProvider == null) {
            sCredProvider = new CognitoCachingCredentialsProvider(
                    context.getApplicationContext(),
                    Constants.COGNITO_POOL_ID,
                    Constants.COGNITO_POOL_REGION);
        }
        return sCredProvider;
    }
    public AmazonS3Client getS3Client(Context context) {
        if (sS3Client == null) {
            sS3Client = new AmazonS3Client(getCredProvider(context.getApplicationContext()));
            // The region is set once, when the client is created; later calls return the same
            // client unchanged.
            sS3Client.setRegion(Region.getRegion(Constants.BUCKET_REGION));
        }
        return sS3Client;
    }
    public String getUrl(Context context, String key) {
        Calendar c = Calendar.getInstance();
        // Adding 7 to DAY_OF_WEEK moves the date forward seven days, so the presigned URL expires
        // one week after it is generated.
        c.add(Calendar.DAY_OF_WEEK, 7);
        URL url = getS3Client(context).generatePresignedUrl(
                Constants.BUCKET_NAME,
                key,
                c.getTime()
        );
        return url.toString();
    }
    public TransferUtility getTransferUtility(Context context) {
        if (sTransferUtility == null) {
            sTransferUtility = TransferUtility.builder()
                    .context(context.getApplicationContext())
                    .s3Client(getS3Client(context.getApplicationContext()))
                    .defaultBucket(Constants.BUCKET_NAME)
                    .build();
        }
        return sTransferUtility;
    }
    /**
     * Divides by 1024 once per unit and stops at the first unit whose value is below 512. 300
     * gives 0.29 KB. 1,048,576 gives 1024 KB, which is not below 512, so it becomes 1.00 MB.
     * Values still at 512 TB or more fall through and return an empty string, and the number is
     * formatted in the default locale.
     */
    public String getBytesString(long bytes) {
        double returnValue = bytes;
        String[] arr = {"KB", "MB", "GB", "TB"};
        int index = 0;
        for (; index < arr.length; index++) {
            returnValue = (returnValue / 1024);
            if (returnValue < 512) {
                return String.format("%.2f", returnValue) + " " + arr[index];
            }
        }

        return "";
    }
    public File copyContentUriToFile(Context context, Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        // Each copy gets a random UUID name in the app's private SampleImagesDir, so copying the
        // same URI twice produces two separate files.
        File file = new File(context.getDir("SampleImagesDir", Context.MODE_PRIVATE), UUID.randomUUID().toString());
        file.createNewFile();
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        final int BUFFER_SIZE = 2046;
        byte[] buffer = new byte[BUFFER_SIZE];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            fileOutputStream.write(buffer, 0, len);
        }
        inputStream.close();
        fileOutputStream.flush();
        fileOutputStream.close();
        return file;
    }
    public void fillMap(Map<String, Object> map, TransferObserver observer, boolean isChecked) {
        // The percentage is computed as a double and then truncated: 512 of 2048 bytes gives 25.
        // With a zero total and nothing transferred, the division gives NaN, which casts to 0.
        int progress = (int) ((double) observer.getBytesTransferred() * 100 / observer.getBytesTotal());
        map.put("id", observer.getId());
        map.put("checked", isChecked);
        map.put("fileName", observer.getAbsoluteFilePath());
        map.put("progress", progress);
        // Both sides go through getBytesString, so a size it cannot format shows as an empty
        // string around the slash.
        map.put("bytes",
                getBytesString(observer.getBytesTransferred()) + "/" + getBytesString(observer.getBytesTotal()));
        map.put("state", observer.getState());
        map.put("percentage", progress + "%");
    }

}
