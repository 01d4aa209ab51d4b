// Stand-in for the Baidu BOS SDK's client settings (no registry serves the Android SDK).
package com.baidubce.services.bos;

import com.baidubce.BceClientConfiguration;
import com.baidubce.auth.BceCredentials;

public class BosClientConfiguration extends BceClientConfiguration {
    @Override
    public BosClientConfiguration withCredentials(BceCredentials credentials) {
        super.withCredentials(credentials);
        return this;
    }
}
