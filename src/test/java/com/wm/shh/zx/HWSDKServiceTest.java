/*
 * Robolectric tests of HWSDKService, reached through SDKService.instance. Each test starts
 * MainActivity, which installs and initialises the adapter, then calls an SDK method. The tests
 * check what reached the EASdk stub and Unity by reading the logs tagged "EASdk" and "Unity". The
 * stub's login reads the properties easdk.playerId and easdk.jwt, and signOut clears them after
 * each test so a login does not carry into the next.
 */
package com.wm.shh.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wanmei.easdk_lib.EASdkPlatform;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HWSDKServiceTest {
    /**
     * This JSON lacks its closing brace: each use appends "}", or further fields and then "}". It
     * holds role r1, server s1, vip 0 and level 30.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"gameServerId\":\"s1\",\"vip\":\"0\",\"lv\":\"30\"";

    private SDKService sdk;

    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        sdk = SDKService.instance;
    }

    @After
    public void signOut() {
        System.clearProperty("easdk.playerId");
        System.clearProperty("easdk.jwt");
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void initAtStartAndDeviceId() {
        // The adapter's init has reached the SDK by the time the activity is set up. The device id
        // that PlatformHelper answers must be the id the SDK's getNDID logged.
        assertTrue(logs("EASdk").contains("initEASdk[0, YOUR_APP_KEY]"));
        String udid = PlatformHelper.jniCall("getDeviceUDID", "");
        assertFalse(udid.isEmpty());
        assertTrue(logs("EASdk").contains("getNDID[" + udid + "]"));
    }

    @Test
    public void loginSendsIdAndJwtAndSdkLogoutIsForwarded() {
        System.setProperty("easdk.playerId", "42");
        System.setProperty("easdk.jwt", "abc");
        sdk.doLogin();
        // Unity's onLogin message joins the player id and the jwt with a tab: 42, a tab, then abc.
        assertEquals(List.of("AndroidHelper.onLogin: 42\tabc"), logs("Unity"));
        sdk.OnRoleCreat(ROLE + "}");
        // Role creation sends the logged-in player id 42 and level 0, not the role's lv of 30.
        assertTrue(logs("EASdk").contains("trackEventRoleCreate[42, r1, s1, 0, 0, , ]"));

        EASdkPlatform.getInstance().logout();
        // A logout started by the SDK itself reaches Unity as OnSDKLogout, the second Unity
        // message after onLogin.
        assertEquals("AndroidHelper.OnSDKLogout: succeed", logs("Unity").get(1));
    }

    @Test
    public void failedLoginSendsNothing() {
        // No easdk properties are set, so the stub's login fails and Unity hears nothing.
        sdk.doLogin();
        assertTrue(logs("Unity").isEmpty());
    }

    @Test
    public void payHandsTheOrderToTheSdk() {
        sdk.doPay("{\"productId\":\"p1\",\"orderSerial\":\"o1\",\"gameServerId\":\"s1\",\"roleId\":\"r1\"}");
        // Order o1 is passed both as the order id and as the last argument, with role name and
        // level left empty. The stub answers unpaid, and a failed payment sends nothing to Unity.
        assertTrue(logs("EASdk").contains("sdkPay[p1, o1, s1, r1, , , o1]"));
        assertTrue(logs("EASdk").contains("onPayFail[]"));
        assertTrue(logs("Unity").isEmpty());
    }

    @Test
    public void share() {
        sdk.SaveShareImage(5, "share.png", "thum.png");
        // Type 5 makes Unity's onShare arrive with an empty message.
        assertEquals(List.of("AndroidHelper.onShare: "), logs("Unity"));
        sdk.SaveShareImage(6, "share.png", "thum.png");
        sdk.SaveShareImage(7, "share.png", "thum.png");
        List<String> calls = logs("EASdk");
        // Types 6 and 7 hand a Bitmap to shareLineImage and then to shareInsDynamic, the last two
        // SDK calls.
        assertTrue(calls.get(calls.size() - 2).startsWith("shareLineImage[android.graphics.Bitmap@"));
        assertTrue(calls.get(calls.size() - 1).startsWith("shareInsDynamic[android.graphics.Bitmap@"));
    }

    @Test
    public void userCenter() {
        sdk.enterUserCenter();
        assertTrue(logs("EASdk").contains("startPersonHome[true]"));
    }

    @Test
    public void roleLoginTracksAndSubmitsGameInfo() {
        sdk.OnRoleLogin(ROLE + ",\"gameServerName\":\"S One\",\"roleName\":\"n1\"}");
        // There is no login in this test, so the user id is null. Here the level is the role's lv
        // of 30, and submitGameInfo also gets the server and role names.
        assertTrue(logs("EASdk").contains("trackEventRoleLogin[null, r1, s1, 0, 30, , ]"));
        assertTrue(logs("EASdk").contains("submitGameInfo[s1, S One, r1, n1, 30, 0]"));
    }

    @Test
    public void levelUpTracksOnlyChosenLevels() {
        for (int level : new int[]{2, 3, 5, 30, 35, 150, 160}) {
            sdk.OnRoleLevelUp(ROLE.replace("\"30\"", "\"" + level + "\"") + "}");
        }
        List<String> tracked = logs("EASdk").stream().filter(call -> call.startsWith("trackEventRoleUpdate"))
                .map(call -> call.substring(call.lastIndexOf(' ') + 1)).collect(Collectors.toList());
        // Of levels 2, 3, 5, 30, 35, 150 and 160, only 2, 5, 30 and 150 are tracked. The filter
        // keeps the last word of each call, which is the level followed by "]".
        assertEquals(List.of("2]", "5]", "30]", "150]"), tracked);
    }

    @Test
    public void badJsonIsCaught() {
        // Each of these bad inputs must be handled without an exception leaving the call, and
        // without reaching the SDK calls that need the missing data.
        sdk.doPay("{\"productId\":\"p1\"}");
        sdk.doPay("not json");
        sdk.OnRoleLogin(ROLE + "}");
        sdk.OnRoleCreat("not json");
        sdk.OnRoleLevelUp("{}");
        List<String> calls = logs("EASdk");
        assertFalse(calls.stream().anyMatch(call -> call.startsWith("sdkPay") || call.startsWith("submitGameInfo")
                || call.startsWith("trackEventRoleCreate") || call.startsWith("trackEventRoleUpdate")));
        // Role login still goes through, because ROLE alone carries every field it sends.
        assertTrue(calls.contains("trackEventRoleLogin[null, r1, s1, 0, 30, , ]"));
    }

    @Test
    public void firstSceneTracksTutorialBegin() {
        // Only 12_EnterFirstScene maps to an event: trackEventAD Tutorial_begin with an empty map.
        // 13_Other sends nothing.
        sdk.RecordEvent("12_EnterFirstScene");
        sdk.RecordEvent("13_Other");
        assertEquals(1, logs("EASdk").stream().filter(call -> call.startsWith("trackEventAD")).count());
        assertTrue(logs("EASdk").contains("trackEventAD[Tutorial_begin, {}]"));
    }
}
