/*
 * Supplies static AWS settings. The region is resolved once and cached, taken from the AWS_REGION
 * environment variable, then EC2 instance metadata, then EU_WEST_1. A credentials provider is
 * built on each call from environment keys, or else the container/instance provider. Two helpers
 * sanitize strings.
 */
package com.ixvovex.pro.web.aws;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.EC2ContainerCredentialsProviderWrapper;
import com.amazonaws.regions.Regions;
import com.amazonaws.util.EC2MetadataUtils;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AwsConfig {
    private static final Logger logger = LoggerFactory.getLogger(AwsConfig.class);

    private AwsConfig() {
        throw new IllegalStateException("Could not create a new instance of an utility class");
    }

    /**
     * Stays null until the first region() call, then is reused by every later call.
     */
    private static String _region = null;
    public static String region() {
        if (_region == null) {
            _region = System.getenv("AWS_REGION");

            if (_region == null) {
                _region = Optional.ofNullable(EC2MetadataUtils.getEC2InstanceRegion())
                        .orElse(Regions.EU_WEST_1.getName());
            }
        }

        return _region;
    }

    public static AWSCredentialsProvider credentials() {
        String accessKey = System.getenv("AWS_ACCESS_KEY");
        String secretKey = System.getenv("AWS_SECRET_KEY");

        // Both keys must be set; if only one is present, the container provider is used instead.
        if (accessKey != null && secretKey != null) {
            // Use credentials from environment if available
            logger.debug("Using accessKey and secretKey from environment variable: {}/<hidden>", accessKey);
            return new AWSStaticCredentialsProvider(new BasicAWSCredentials(accessKey, secretKey));
        } else {
            // Otherwise, fall back to the container/instance credentials provider
            logger.info("Using EC2ContainerCredentialsProviderWrapper");
            return new EC2ContainerCredentialsProviderWrapper();
        }
    }

    /**
     * Each disallowed character becomes one underscore but dots survive, so "My File.txt" becomes
     * "my_file.txt"; a null argument throws NullPointerException.
     */
    public static String safeString(String original) {
        return original.replaceAll("[^a-zA-Z0-9._-]", "_").toLowerCase();
    }

    /**
     * Also replaces dots, so "My File.txt" becomes "my_file_txt".
     */
    public static String saferString(String original) {
        return original.replaceAll("[^a-zA-Z0-9_-]", "_").toLowerCase();
    }
}
