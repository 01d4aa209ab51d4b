// Stand-in for the RongCloud IM SDK's message content base class (no registry serves the SDK):
// the content of a message and the user info of its sender.
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
