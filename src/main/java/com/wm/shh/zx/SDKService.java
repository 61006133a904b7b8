package com.wm.shh.zx;

import android.app.Activity;

/**
 * The game's SDK calls, made by Unity on {@link #instance}; each publisher's adapter implements
 * them.
 */
public abstract class SDKService {
    public static SDKService instance;

    protected Activity unity3DActivity;

    protected abstract void initSDK();

    protected abstract void doLogin();

    protected abstract void doLogout();

    protected abstract void doPay(String rechargeInfo);

    protected abstract void SaveShareImage(int shareType, String imgPath, String thumPath);

    protected abstract String getDeviceUDID();

    protected abstract void enterUserCenter();

    protected abstract void OnRoleLogin(String roleLoginInfo);

    protected abstract void OnRoleCreat(String roleCreatInfo);

    protected abstract void OnRoleLevelUp(String roleLevelUpInfo);

    protected abstract String getRechargeGroup();

    protected abstract void RecordEvent(String eventKey);

    /**
     * No phone is bound through this adapter, as with cellphoneTail.
     */
    protected String bindCellphoneIfNeed() {
        return "";
    }
}
