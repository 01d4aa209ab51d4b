// Stand-in for the Aliyun Sophix hot-fix SDK, which no registry serves: the patch-load callback.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
