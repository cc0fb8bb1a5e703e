/*
 * Checks Tools by its results: settings of five value types written with config_put and read back,
 * area codes from province names, and area codes read from ICCIDs in three layouts, with the
 * inputs that yield "0".
 */
package com.melvetro.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void settingsKeptInBeemanFile() {
        Context context = RuntimeEnvironment.getApplication();
        Tools.config_put(context, "volume", 0.5f);
        Tools.config_put(context, "level", 3);
        Tools.config_put(context, "played", 1234567890123L);
        Tools.config_put(context, "name", "player");
        Tools.config_put(context, "music", true);

        assertEquals(0.5f, Tools.config_get(context, "volume", 0f), 0f);
        assertEquals(3, Tools.config_get(context, "level", 0));
        assertEquals(1234567890123L, Tools.config_get(context, "played", 0L));
        assertEquals("player", Tools.config_get(context, "name", ""));
        assertTrue(Tools.config_get(context, "music", false));
        // Reading the file directly shows that config_put stores an int as an int in the private
        // "beeman" preferences.
        SharedPreferences beeman = context.getSharedPreferences("beeman", Context.MODE_PRIVATE);
        assertEquals(3, beeman.getInt("level", 0));

        assertEquals(7, Tools.config_get(context, "never stored", 7));
    }

    @Test
    public void areaFromProvinceName() {
        assertEquals("17", Tools.getCMArea("广东省"));
        // Only the full name "广东省" matches; the short form and null both give "0" rather than
        // failing.
        assertEquals("0", Tools.getCMArea("广东"));
        assertEquals("0", Tools.getCMArea(null));
    }

    @Test
    public void areaFromIccidLayouts() {
        // Layout 1: characters 8-9.
        assertEquals("17", Tools.getCMArea("89860012191234567890", 1));
        // Layout 2, value 15: after an "8" at character 8 the key is characters 9-10, else 10-11.
        assertEquals("17", Tools.getCMArea("89860115851234567890", 2));
        // Both ICCIDs give the key "51": the first has "8" at character 8 so reads characters
        // 9-10, the second has "0" there so reads 10-11.
        assertEquals("17", Tools.getCMArea("89860115095134567890", 2));
        // Layout 2, value 05, and layout 3: characters 10-12, else 10-11.
        assertEquals("2", Tools.getCMArea("89860105003151234567", 2));
        assertEquals("1", Tools.getCMArea("89860300000101234567", 3));
        assertEquals("8", Tools.getCMArea("89860300003101234567", 3));

        // An empty or too short ICCID, or a layout other than 1 to 3, gives "0".
        assertEquals("0", Tools.getCMArea("", 1));
        assertEquals("0", Tools.getCMArea("89860", 1));
        assertEquals("0", Tools.getCMArea("89860012191234567890", 4));
    }
}
