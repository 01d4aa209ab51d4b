// Stand-in for the Baidu BCE SDK's credentials interface (no registry serves the Android SDK).
package com.baidubce.auth;

public interface BceCredentials {
    String getAccessKeyId();

    String getSecretKey();
}
