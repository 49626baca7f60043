package com.calriro.stevenliao.fidodarts_tools;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.calriro.stevenliao.fidodarts_app.BuildConfig;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;

/**
 * Stores profile photos in the S3 bucket that BuildConfig.PHOTO_URL points at, so that the photo
 * URL prefix (GlobalVariable.getPhotoURL()) followed by the key that upload returns is the photo's
 * address. Settings, as system properties:
 * s3.endpoint  the S3 server (default: the S3 endpoint of BuildConfig.REGION_NAME); when set,
 *              objects are addressed path-style, as endpoint/bucket/folder+key;
 * s3.bucket    the bucket (default: PHOTO_URL's host up to ".s3");
 * s3.folder    the key prefix (default: PHOTO_URL's path, "playerImage/");
 * s3.accessKey and s3.secretKey  the credentials (no default: requests go unsigned).
 */
public class AWStools {
    private static final String TAG = "AWStools";
    /** Uploads still running or done, by key, so that makePublic can wait for its object. */
    private static final Map<String, FutureTask<Void>> uploads = new ConcurrentHashMap<>();

    /**
     * Starts storing the file at path in the background and returns its key at once: a new UUID
     * with the file's extension. context is not needed by this client.
     */
    public static String upload(String path, Context context) {
        final File file = new File(path);
        String name = file.getName();
        final String key = UUID.randomUUID().toString() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        final ObjectMetadata metadata = new ObjectMetadata();
        String type = FileUtils.typefaceChecker(path);
        if (!type.isEmpty()) {
            metadata.setContentType(type);
        }
        FutureTask<Void> task = new FutureTask<>(() -> {
            client().putObject(new PutObjectRequest(bucket(), folder() + key, file).withMetadata(metadata));
            return null;
        });
        uploads.put(key, task);
        new Thread(task, TAG).start();
        return key;
    }

    /**
     * Makes the object under key readable by anyone, once its upload has ended. Failures are only
     * logged, as the callers run this on a thread of their own.
     */
    public static void makePublic(String key) {
        try {
            FutureTask<Void> task = uploads.remove(key);
            if (task != null) {
                task.get();
            }
            client().setObjectAcl(bucket(), folder() + key, CannedAccessControlList.PublicRead);
        } catch (Exception e) {
            Log.e(TAG, "photo " + key + " not stored or not made public", e);
        }
    }

    private static AmazonS3Client client() {
        String accessKey = System.getProperty("s3.accessKey"), secretKey = System.getProperty("s3.secretKey");
        AWSCredentials credentials = accessKey != null && secretKey != null
                ? new BasicAWSCredentials(accessKey, secretKey) : new AnonymousAWSCredentials();
        AmazonS3Client client = new AmazonS3Client(credentials, Region.getRegion(BuildConfig.REGION_NAME));
        String endpoint = System.getProperty("s3.endpoint");
        if (endpoint != null) {
            client.setEndpoint(endpoint);
            client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        }
        return client;
    }

    private static String bucket() {
        String host = Uri.parse(BuildConfig.PHOTO_URL).getHost();
        return System.getProperty("s3.bucket", host.substring(0, host.indexOf(".s3")));
    }

    private static String folder() {
        return System.getProperty("s3.folder", Uri.parse(BuildConfig.PHOTO_URL).getPath().substring(1));
    }
}
