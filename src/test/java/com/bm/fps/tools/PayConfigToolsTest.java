/*
 * Drives PayConfigTools on Robolectric: phone gives it an Activity with a chosen IMSI and ICCID,
 * StandInServers answers the pay rule and the IP-to-province lookup on this machine, and play
 * calls GetPayDialogMode and waits for the outcome. The rule tests compare the pay request's
 * query, the messages logged for the game and SDK.isJD; the others call get_simId and
 * get_provinceId directly.
 */
package com.bm.fps.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class PayConfigToolsTest {

    static final String MOBILE_IMSI = "460001234567890";
    // Characters 8 and 9 of a China Mobile ICCID are its area: "01" is area 1.
    static final String MOBILE_ICCID = "89860012012345678901";
    static final String UNICOM_IMSI = "460011234567890";
    static final String UNICOM_ICCID = "89860112345678901234";

    private StandInServers servers;

    @Before
    public void startServers() throws Exception {
        servers = new StandInServers(80);
        servers.provinces.put("127.0.0.1", "广东省");
        PayConfigTools.payServer = servers.address();
        PayConfigTools.mPointer = null;
    }

    @After
    public void stopServers() {
        servers.stop();
    }

    /** The host's part: an Activity whose SIM has this IMSI and ICCID, readable by the plug-in. */
    static Activity phone(String imsi, String iccid) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager sim = shadowOf(
                (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        sim.setSubscriberId(imsi);
        sim.setSimSerialNumber(iccid);
        return activity;
    }

    /**
     * Calls the plug-in as the game does, then runs the main looper until the rule has reached the
     * game and the progress dialog is gone; returns the messages that GameManager received.
     */
    static List<String> play(String imsi, String iccid) throws InterruptedException {
        // -1 marks that no rule has been applied yet; after a call these tests only ever see 0 or
        // 1.
        SDK.isJD = -1;
        ShadowLog.clear();
        PayConfigTools.getInstance().GetPayDialogMode(phone(imsi, iccid), "1001", "2002", "7");
        // At most 500 rounds of 20 ms, about ten seconds. idle runs only work already queued on
        // the main looper, so the sleep leaves time for later results to arrive; the loop ends
        // once isJD is set and the progress dialog field is null again.
        for (int i = 0; i < 500 && (SDK.isJD == -1 || PayConfigTools.getInstance().myProgressDialog != null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<String> messages = new ArrayList<>();
        // The UnityPlayer stub logs each game message under the tag Unity.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void ruleFromPayServerReachesGame() throws Exception {
        servers.rules.put("1001,2002", "2,2,2");

        List<String> messages = play(MOBILE_IMSI, MOBILE_ICCID);

        // simId=1 is what get_simId gives for this card, and provinceId=1 comes from its ICCID
        // area "01".
        assertEquals(List.of("gameId=1001&qudaoId=2002&simId=1&sdkId=7&provinceId=1"), servers.payRequests);
        assertEquals(List.of("GameManager.iQiangRuo(0)", "GameManager.iTip(1)"), messages);
        assertEquals(1, SDK.isJD);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertTrue(shadowOf(dialog).hasBeenDismissed());
    }

    @Test
    public void ruleBranches() throws Exception {
        servers.rules.put("1001,2002", "3,1,1");
        // Rule "3,1,1" gives iQiangRuo(1), iTip(0) and isJD 0, each the other value from "2,2,2".
        assertEquals(List.of("GameManager.iQiangRuo(1)", "GameManager.iTip(0)"), play(MOBILE_IMSI, MOBILE_ICCID));
        assertEquals(0, SDK.isJD);

        List<String> defaults = List.of("GameManager.iQiangRuo(0)", "GameManager.iTip(0)");
        // With no rule the server answers "none", and with the server stopped the request fails;
        // both give all zeros.
        servers.rules.clear();
        assertEquals(defaults, play(MOBILE_IMSI, MOBILE_ICCID));
        assertEquals(0, SDK.isJD);

        servers.stop();
        assertEquals(defaults, play(MOBILE_IMSI, MOBILE_ICCID));
        assertEquals(0, SDK.isJD);
    }

    @Test
    public void simIdFromImsiPrefix() {
        assertEquals(1, PayConfigTools.get_simId(phone("460071234567890", MOBILE_ICCID)));
        assertEquals(2, PayConfigTools.get_simId(phone("460061234567890", UNICOM_ICCID)));
        assertEquals(3, PayConfigTools.get_simId(phone("460111234567890", UNICOM_ICCID)));
    }

    @Test
    public void provinceIdFromIccidOrIpLookup() {
        Activity mobile = phone(MOBILE_IMSI, MOBILE_ICCID);
        PayConfigTools.simId = PayConfigTools.get_simId(mobile);
        assertEquals("1", PayConfigTools.get_provinceId(mobile));

        // A China Mobile ICCID whose area is not in the table, and another carrier's card.
        Activity unknownArea = phone(MOBILE_IMSI, "89860012992345678901");
        assertEquals("17", PayConfigTools.get_provinceId(unknownArea));
        Activity unicom = phone(UNICOM_IMSI, UNICOM_ICCID);
        // get_provinceId uses the static simId, so it is set from this card first; this card also
        // ends at the IP lookup's "17".
        PayConfigTools.simId = PayConfigTools.get_simId(unicom);
        assertEquals("17", PayConfigTools.get_provinceId(unicom));
    }
}
