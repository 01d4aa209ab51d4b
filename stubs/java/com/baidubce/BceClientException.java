// Stand-in for the Baidu BCE SDK's client error (no registry serves the Android SDK).
package com.baidubce;

public class BceClientException extends RuntimeException {
    public BceClientException(String message) {
        super(message);
    }

    public BceClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
