package com.bm.fps.tools;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServers;

/**
 * Does the Unity game's part: asks the plug-in for the pay dialog mode on two SIMs, against the
 * stand-in servers, and prints the request that the plug-in sent and what GameManager received.
 */
@RunWith(RobolectricTestRunner.class)
public class PayConfigExample {

    @Test
    public void run() throws Exception {
        StandInServers servers = new StandInServers(80);
        // The rule "2,2,2" gives iQiangRuo(0), iTip(1) and SDK.isJD 1.
        servers.rules.put("1001,2002", "2,2,2");
        // The address page reports the caller's own address, which is loopback here.
        servers.provinces.put("127.0.0.1", "广东省");
        PayConfigTools.payServer = servers.address();
        try {
            print("China Mobile", PayConfigToolsTest.MOBILE_IMSI, PayConfigToolsTest.MOBILE_ICCID, servers);
            print("China Unicom", PayConfigToolsTest.UNICOM_IMSI, PayConfigToolsTest.UNICOM_ICCID, servers);
        } finally {
            servers.stop();
        }
    }

    private static void print(String carrier, String imsi, String iccid, StandInServers servers)
            throws InterruptedException {
        // Cleared so that each printout shows only this SIM's request.
        servers.payRequests.clear();
        List<String> messages = PayConfigToolsTest.play(imsi, iccid);
        System.out.println(carrier + " SIM (IMSI " + imsi + ", ICCID " + iccid + ")");
        System.out.println("  request to the pay server: " + servers.payRequests);
        System.out.println("  GameManager received:      " + messages);
        System.out.println("  SDK.isJD:                  " + SDK.isJD);
    }
}
