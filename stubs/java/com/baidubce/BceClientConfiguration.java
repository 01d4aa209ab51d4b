// Stand-in for the Baidu BCE SDK's client settings (no registry serves the Android SDK): only the
// credentials, which the BOS and VOD stand-ins check.
package com.baidubce;

import com.baidubce.auth.BceCredentials;

public class BceClientConfiguration {
    private BceCredentials credentials;

    public BceClientConfiguration withCredentials(BceCredentials credentials) {
        this.credentials = credentials;
        return this;
    }

    public BceCredentials getCredentials() {
        return credentials;
    }

    /** Throws unless an access key and a secret key are set. */
    public void checkCredentials() {
        if (credentials == null || isEmpty(credentials.getAccessKeyId()) || isEmpty(credentials.getSecretKey())) {
            throw new BceClientException("Access key and secret key are required");
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
