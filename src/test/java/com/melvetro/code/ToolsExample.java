/*
 * Tools.config_put and config_get are picked by the value's type, and config_get returns the given
 * default for a key never stored, as volume shows. getCMArea with one argument maps a full
 * province name to an area code and gives "0" for the short "广东"; with two it reads the area from
 * an ICCID in layout 1, 2 or 3, and gives "0" for an empty one.
 */
package com.melvetro.code;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stores and reads settings in the "beeman" file, and looks up area codes by province name and
 * by ICCID, printing each result.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        Tools.config_put(context, "level", 12);
        Tools.config_put(context, "name", "player one");
        Tools.config_put(context, "music", false);
        System.out.println("level = " + Tools.config_get(context, "level", 0));
        System.out.println("name = " + Tools.config_get(context, "name", ""));
        System.out.println("music = " + Tools.config_get(context, "music", true));
        System.out.println("volume (never stored, default 0.8) = " + Tools.config_get(context, "volume", 0.8f));

        for (String province : new String[] {"北京市", "广东省", "广东"}) {
            System.out.println("area of " + province + " = " + Tools.getCMArea(province));
        }
        String[][] iccids = {
                {"89860012191234567890", "1"}, {"89860115851234567890", "2"},
                {"89860300000101234567", "3"}, {"", "1"}};
        for (String[] iccid : iccids) {
            System.out.println("area of ICCID \"" + iccid[0] + "\" in layout " + iccid[1] + " = "
                    + Tools.getCMArea(iccid[0], Integer.parseInt(iccid[1])));
        }
    }
}
