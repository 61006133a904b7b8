// Stand-in for the publisher's SDK: the signed-in account.
package com.wanmei.easdk_lib;

public class UserInfoBean {
    private final String onePlayerId;

    UserInfoBean(String onePlayerId) {
        this.onePlayerId = onePlayerId;
    }

    public String getOnePlayerId() {
        return onePlayerId;
    }
}
