/*
 * Reads and writes typed values in one private preferences file, and turns either a province name
 * or an ICCID into a short code string. Each config_get opens the file named by
 * shared_preference_tag and returns the stored value or the given default. Each config_put opens a
 * fresh editor, writes one key and commits. Both getCMArea overloads rebuild a HashMap table on
 * every call and return "0" whenever nothing matches, so callers must treat "0" as failure rather
 * than as a code.
 */
package com.melvetro.code;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, and the only state they share is shared_preference_tag.
 */
public class Tools {
	/**
	 * Every getter and setter passes this name to getSharedPreferences, so reassigning it sends
	 * all later reads and writes to another file.
	 */
	public static String shared_preference_tag = "beeman";

	/**
	 * 从配置文件取值
	 */
	public static float config_get(Context cntx, String key, float value) {
		// Returns value when the key is absent. If the key holds another type, such as an int
		// stored by config_put, getFloat throws ClassCastException, so a key must be read with the
		// same overload that wrote it.
		SharedPreferences info = cntx.getSharedPreferences(shared_preference_tag, Context.MODE_PRIVATE);
		return info.getFloat(key, value);
	}

	public static int config_get(Context cntx, String key, int value) {
		SharedPreferences info = cntx.getSharedPreferences(shared_preference_tag, Context.MODE_PRIVATE);
		return info.getInt(key, value);
	}

	public static long config_get(Context cntx, String key, long value) {
		SharedPreferences info = cntx.getSharedPreferences(shared_preference_tag, Context.MODE_PRIVATE);
		return info.getLong(key, value);
	}

	/**
	 * A null default is returned as is when the key is missing.
	 */
	public static String config_get(Context cntx, String key, String value) {
		SharedPreferences info = cntx.getSharedPreferences(shared_preference_tag, Context.MODE_PRIVATE);
		return info.getString(key, value);
	}

	public static boolean config_get(Context cntx, String key, boolean value) {
		SharedPreferences info = cntx.getSharedPreferences(shared_preference_tag, Context.MODE_PRIVATE);
		return info.getBoolean(key, value);
	}

	/**
	 * 写入配置文件
	 */
	public static void config_put(Context cntx, String key, float value) {
		SharedPreferences.Editor info = cntx.getSharedPreferences(shared_preference_tag, Context.MODE_PRIVATE).edit();
		// commit writes synchronously on the calling thread, and each call commits its own editor,
		// so storing several keys means several separate disk writes.
		info.putFloat(key, value).commit();
	}

	public static void config_put(Context cntx, String key, int value) {
		SharedPreferences.Editor info = cntx.getSharedPreferences(shared_preference_tag, Context.MODE_PRIVATE).edit();
		info.putInt(key, value).commit();
	}

	public static void config_put(Context cntx, String key, long value) {
		SharedPreferences.Editor info = cntx.getSharedPreferences(shared_preference_tag, Context.MODE_PRIVATE).edit();
		info.putLong(key, value).commit();
	}

	public static void config_put(Context cntx, String key, String value) {
		SharedPreferences.Editor info = cntx.getSharedPreferences(shared_preference_tag, Context.MODE_PRIVATE).edit();
		// In SharedPreferences, putting a null string removes the key, so a later config_get
		// returns its default.
		info.putString(key, value).commit();
	}

	public static void config_put(Context cntx, String key, boolean value) {
		SharedPreferences.Editor info = cntx.getSharedPreferences(shared_preference_tag, Context.MODE_PRIVATE).edit();
		info.putBoolean(key, value).commit();
	}

	/**
	 * 通过省份查询地区编号
	 *
	 * @param provinceName 省份名称
	 * @return code，0失败
	 */
	public static String getCMArea(String provinceName) {
		// The table is built anew on every call. Keys are full names including their suffix, and
		// the lookup is exact.
		Map<String, String> map = new HashMap<String, String>();
		map.put("江西省","19");
		map.put("广东省","17");
		map.put("广西壮族自治区","18");
		map.put("湖北省","15");
		map.put("湖南省","16");
		map.put("西藏自治区","13");
		map.put("宁夏回族自治区","14");
		map.put("新疆维吾尔自治区","11");
		map.put("甘肃省","12");
		map.put("江苏省","21");
		map.put("浙江省","20");
		map.put("福建省","22");
		map.put("山西省","23");
		map.put("安徽省","24");
		map.put("山东省","25");
		map.put("四川省","26");
		map.put("贵州省","27");
		map.put("青海省","28");
		map.put("云南省","29");
		map.put("天津市","3");
		map.put("上海市","2");
		map.put("内蒙古自治区","10");
		map.put("北京市","1");
		map.put("陕西省","30");
		map.put("辽宁省","7");
		map.put("吉林省","6");
		map.put("黑龙江省","5");
		map.put("重庆市","4");
		map.put("海南省","31");
		map.put("河南省","9");
		map.put("河北省","8");
		// HashMap.get accepts null, so a null provinceName simply misses and falls through to "0".
		String code = map.get(provinceName);
		if (code == null || code.length() == 0) {
			code = "0";
		}
		return code;
	}

    /**
     * 通过ICCID查询制卡地区编号
     *
     * @param iccidLayout 1、2 或 3，选择编号表和编号在 ICCID 中的位置
     * @return code，0失败
     */
	public static String getCMArea(String ICCID, int iccidLayout) {
        Log.i("bm_code", "iccid"+ICCID);

        // Null or empty input returns "0" before any table is built.
        if (ICCID == null || ICCID.equals("")) {
            return "0";
        }
        Map<String, String> map = new HashMap<String, String>();
        // iccidLayout selects both the table and where in the ICCID the key is read. Any value
        // other than 1, 2 or 3 leaves the map empty, so the result is "0".
        switch (iccidLayout) {
            // Layout 1 keys are the two-digit strings "01" to "31", forming a one-to-one map onto
            // "1" to "31".
            case 1:
                map.put("01", "1");
                map.put("02", "3");
                map.put("03", "8");
                map.put("04", "23");
                map.put("05", "10");
                map.put("06", "7");
                map.put("07", "6");
                map.put("08", "5");
                map.put("09", "2");
                map.put("10", "21");
                map.put("11", "20");
                map.put("12", "24");
                map.put("13", "22");
                map.put("14", "19");
                map.put("15", "25");
                map.put("16", "9");
                map.put("17", "15");
                map.put("18", "16");
                map.put("19", "17");
                map.put("20", "18");
                map.put("21", "31");
                map.put("22", "26");
                map.put("23", "27");
                map.put("24", "29");
                map.put("25", "13");
                map.put("26", "30");
                map.put("27", "12");
                map.put("28", "28");
                map.put("29", "14");
                map.put("30", "11");
                map.put("31", "4");
                break;
            // Layout 2 uses only two-digit keys, with gaps, and many keys share one code; for
            // example "51" to "57" all give "17". A key in a gap, such as "12", misses and yields
            // "0".
            case 2:
                map.put("10", "10");
                map.put("11", "1");
                map.put("13", "3");
                map.put("15", "25");
                map.put("16", "25");
                map.put("17", "25");
                map.put("18", "8");
                map.put("19", "23");
                map.put("20", "23");
                map.put("30", "24");
                map.put("31", "2");
                map.put("33", "21");
                map.put("34", "21");
                map.put("35", "21");
                map.put("36", "20");
                map.put("37", "20");
                map.put("38", "22");
                map.put("39", "22");
                map.put("43", "21");
                map.put("44", "21");
                map.put("45", "21");
                map.put("47", "20");
                map.put("48", "22");
                map.put("50", "31");
                map.put("51", "17");
                map.put("52", "17");
                map.put("53", "17");
                map.put("54", "17");
                map.put("55", "17");
                map.put("56", "17");
                map.put("57", "17");
                map.put("59", "18");
                map.put("62", "17");
                map.put("63", "25");
                map.put("67", "17");
                map.put("70", "28");
                map.put("71", "15");
                map.put("72", "15");
                map.put("73", "29");
                map.put("74", "16");
                map.put("75", "19");
                map.put("76", "9");
                map.put("77", "9");
                map.put("78", "27");
                map.put("79", "16");
                map.put("81", "26");
                map.put("82", "26");
                map.put("83", "4");
                map.put("84", "30");
                map.put("85", "27");
                map.put("86", "29");
                map.put("87", "12");
                map.put("88", "14");
                map.put("89", "11");
                map.put("90", "6");
                map.put("91", "7");
                map.put("92", "7");
                map.put("94", "7");
                map.put("95", "11");
                map.put("97", "5");
                map.put("98", "5");
                map.put("99", "5");
                break;
            // Layout 3 mixes three-digit keys, which are tried first, with two-digit keys used as
            // a fallback. "898" gives "31" while "89" gives "13", so the third character decides
            // between them. Repeated puts of the same key and value leave the map unchanged.
            case 3:
                map.put("010", "1");
                map.put("020", "17");
                map.put("021", "2");
                map.put("022", "3");
                map.put("023", "4");
                map.put("024", "7");
                map.put("025", "21");
                map.put("027", "15");
                map.put("028", "26");
                map.put("029", "30");
                map.put("31", "8");
                map.put("33", "8");
                map.put("34", "23");
                map.put("35", "23");
                map.put("37", "9");
                map.put("39", "9");
                map.put("41", "7");
                map.put("42", "7");
                map.put("43", "6");
                map.put("44", "6");
                map.put("45", "5");
                map.put("46", "5");
                map.put("47", "10");
                map.put("48", "10");
                map.put("51", "21");
                map.put("52", "21");
                map.put("53", "25");
                map.put("54", "25");
                map.put("55", "24");
                map.put("56", "24");
                map.put("56", "24");
                map.put("57", "20");
                map.put("58", "20");
                map.put("59", "22");
                map.put("59", "22");
                map.put("63", "25");
                map.put("63", "25");
                map.put("66", "17");
                map.put("69", "29");
                map.put("70", "19");
                map.put("71", "15");
                map.put("72", "15");
                map.put("73", "16");
                map.put("74", "16");
                map.put("75", "17");
                map.put("76", "17");
                map.put("77", "18");
                map.put("79", "19");
                map.put("81", "26");
                map.put("82", "26");
                map.put("83", "26");
                map.put("83", "26");
                map.put("85", "27");
                map.put("87", "29");
                map.put("88", "29");
                map.put("89", "13");
                map.put("89", "13");
                map.put("898", "31");
                map.put("90", "11");
                map.put("91", "30");
                map.put("93", "12");
                map.put("94", "12");
                map.put("95", "14");
                map.put("95", "14");
                map.put("97", "28");
                map.put("97", "28");
                map.put("99", "11");
                break;
            default:
                break;
        }
        String iccid_code = null;
        try {
            // throws for an ICCID shorter than six characters
            ICCID.substring(0, 6);
            switch (iccidLayout) {
                case 1:
                    // Reads zero-based characters 8 and 9, so an ICCID shorter than 10 characters
                    // throws and ends in "0". For example, "14" there gives "19".
                    iccid_code = ICCID.substring(8, 10);
                    break;
                case 2:
                    // Characters 6 and 7 must be digits. Anything else makes parseInt throw
                    // NumberFormatException, which the catch below does not handle, so it reaches
                    // the caller.
                    int i = Integer.parseInt(ICCID.substring(6, 8));
                    String type = ICCID.substring(8, 9).toLowerCase();

                    // At 10 or more the key is two characters long, starting at index 9 when
                    // character 8 is "8" and at index 10 otherwise. Example: characters 6-7 "12",
                    // character 8 "8" and characters 9-10 "51" give "17".
                    if (i >= 10) {
                        if (type.equals("8")) {
                            iccid_code = ICCID.substring(9, 11);
                        } else {
                            iccid_code = ICCID.substring(10, 12);
                        }
                    } else {
                        // Below 10, three characters from index 10 are tried first, then two.
                        // Because substring(10, 13) runs first, the ICCID needs at least 13
                        // characters even when the two-character key would match.
                        iccid_code = ICCID.substring(10, 13);
                        if (map.get(iccid_code) == null) {
                            iccid_code = ICCID.substring(10, 12);
                        }
                    }
                    break;
                case 3:
                    // Uses the same three-then-two lookup. For example, characters 10-12 "315"
                    // miss, so "31" is used and gives "8", while "898" matches directly.
                    iccid_code = ICCID.substring(10, 13);
                    Log.i("bm_code", "iccid_code" + iccid_code);
                    if (map.get(iccid_code) == null) {
                        iccid_code = ICCID.substring(10, 12);
                        Log.i("bm_code", "#iccid_code" + iccid_code);
                    }
                    break;
                default:
                    break;
            }
        }catch (StringIndexOutOfBoundsException  ot){
            Log.i("bm_code", "what the fuck! " + iccid_code);
        }
        // A key read from the ICCID but absent from the chosen table also ends in "0", so "0"
        // cannot tell a short ICCID from an unknown one.
        if (iccid_code != null) {
            String code = map.get(iccid_code);
            if (code != null && code.length() != 0) {
                return code;
            }
        }
        return "0";
	}
}
