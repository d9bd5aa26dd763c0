/*
 * Exercises the static helpers in General: date text conversions, JSON loading and reading,
 * hashing, file copying, URL encoding, byte formatting, random numbers and bitmap resizing. Each
 * test sets the default time zone to a fixed UTC+7 zone and the locale to US in @Before, and puts
 * the old values back in @After. That way date strings and day names do not depend on the machine
 * running the tests. File cases use a TemporaryFolder, which JUnit deletes after each test.
 */
package com.lorvatia.bankbeken.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GeneralTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Defaults are saved before each test so restore can put them back; both are JVM-wide and
     * would otherwise leak into later tests.
     */
    private TimeZone zone;
    private Locale locale;

    @Before
    public void utcPlusSeven() {
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        // This zone has a fixed seven-hour offset and no daylight saving, so every expected time
        // is a plain seven-hour shift.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
        // The US locale gives English day and month names for the weekday and month-name checks.
        Locale.setDefault(Locale.US);
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    /**
     * Creates a new file in the temporary folder and writes the text into it; newFile fails if the
     * name was already used in this test.
     */
    private File write(String name, String text) throws IOException {
        File file = tmp.newFile(name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    @Test
    public void convertsBetweenLocalAndUtcText() {
        // Local and UTC text differ by exactly seven hours in both directions: 17:00 local is
        // 10:00 UTC.
        assertEquals("2020-01-02 17:00:00", General.getLocalTimeStringFromUTCString("2020-01-02 10:00:00"));
        assertEquals("2020-01-02 10:00:00", General.getUTCTimeStringFromString("2020-01-02 17:00:00"));
        // Spaces around the text are trimmed before parsing, and the result is epoch milliseconds
        // for the local time. The same millisecond value is formatted back into a weekday name and
        // time below.
        assertEquals(1577959200000L, General.dateFromString(" 2020-01-02 17:00:00 "));
        assertEquals("02/01/2020 17:00", General.ReformatDateString("2020-01-02 17:00:00", "dd/MM/yyyy HH:mm"));
        assertEquals("Thursday 17:00", General.ReformatDateString(1577959200000L, "EEEE HH:mm"));
    }

    @Test
    public void unparsableDatesFallBack() {
        // Text not in yyyy-MM-dd HH:mm:ss form gives 0 as a number and an empty string from every
        // formatter, with no exception.
        assertEquals(0, General.dateFromString("2 Jan 2020"));
        assertEquals("", General.ReformatDateString("2 Jan 2020", "dd/MM"));
        assertEquals("", General.getLocalTimeStringFromUTCString("2 Jan 2020"));
        assertEquals("", General.getUTCTimeStringFromString("2 Jan 2020"));
    }

    @Test
    public void currentTimesAgreeWithTheClock() {
        long now = System.currentTimeMillis();
        // The two-second windows allow for time passing between the clock read here and the one
        // inside the helper.
        assertTrue(Math.abs(General.getCurrentTimeMilis() - now) < 2000);
        assertTrue(Math.abs(General.dateFromString(General.getCurrentDateTime()) - now) < 2000);
        // Local text minus UTC text must be about seven hours, which matches the zone set in
        // @Before.
        long offset = General.dateFromString(General.getCurrentDateTime()) - General.dateFromString(General.getCurrentUTCDateTime());
        assertTrue(Math.abs(offset - 7 * 3600 * 1000) < 2000);
        long time = General.getCurrentTime();
        // getCurrentTime drops the milliseconds, so its value is a whole number of seconds.
        assertEquals(0, time % 1000);
        assertTrue(Math.abs(time - now) < 2000);
        // Expects a day number, a capitalised English month name and a four-digit year.
        assertTrue(General.getCurrentDate().matches("\\d{1,2} [A-Z][a-z]+ \\d{4}"));
        assertTrue(General.getCurrentDay().endsWith("day"));
    }

    @Test
    public void loadsJsonFromTextWithEmptyFallBacks() throws JSONException {
        assertEquals("x", General.loadJSONFromString("{\"a\":\"x\"}").getString("a"));
        // Malformed text gives an empty object or array instead of throwing.
        assertEquals(0, General.loadJSONFromString("{oops").length());
        assertEquals(2, General.loadJSONArrayFromString("[1,2]").length());
        assertEquals(0, General.loadJSONArrayFromString("[1,").length());
    }

    @Test
    public void loadsJsonFilesDroppingJunkBeforeTheFirstBracket() throws Exception {
        // Text before the first opening bracket is cut off, so prefixes such as 'while(1);' or one
        // containing closing brackets do not break parsing.
        assertEquals("b", General.loadJSONFromFile(write("o.json", "while(1); {\"a\":\"b\"}").getPath()).getString("a"));
        assertEquals(3, General.loadJSONArrayFromFile(write("a.json", "\n)]}' [1,2,3]\n").getPath()).getInt(2));
        // A missing file gives an empty result, while a file holding bad JSON throws, as the next
        // test shows.
        assertEquals(0, General.loadJSONFromFile(tmp.getRoot() + "/missing.json").length());
        assertEquals(0, General.loadJSONArrayFromFile(tmp.getRoot() + "/missing.json").length());
    }

    @Test(expected = JSONException.class)
    public void invalidJsonFileThrows() throws Exception {
        General.loadJSONArrayFromFile(write("bad.json", "[1,").getPath());
    }

    @Test
    public void readsJsonMembersWithEmptyFallBacks() throws JSONException {
        // The list holds a padded string, a JSON null and an object; 'n' is the text 'null', not a
        // JSON null.
        JSONObject object = new JSONObject("{\"list\":[\" x \",null,{\"k\":1}],\"child\":{\"k\":\"v\"},\"n\":\"null\"}");
        JSONArray list = General.getJSONArray(object, "list");
        assertEquals(3, list.length());
        // Asking for the wrong kind, an object as an array or an array as an object, gives an
        // empty value instead of an exception.
        assertEquals(0, General.getJSONArray(object, "child").length());
        assertEquals("v", General.getJSONObject(object, "child").getString("k"));
        assertEquals(0, General.getJSONObject(object, "list").length());
        assertEquals(1, General.getJSONObject(list, 2).getInt("k"));
        assertEquals(0, General.getJSONObject(list, 0).length());
        // Strings come back trimmed. A JSON null, an index past the end, the text 'null' and a
        // missing key all read as ''.
        assertEquals("x", General.getJSONString(list, 0));
        assertEquals("", General.getJSONString(list, 1));
        assertEquals("", General.getJSONString(list, 9));
        assertEquals("", General.getJSONString(object, "n"));
        assertEquals("", General.getJSONString(object, "missing"));
    }

    @Test
    public void mapsSortedStringsAndNestedMapsToJson() {
        Map<String, Object> child = new HashMap<>();
        child.put("z", "1");
        child.put("y", 2);
        Map<String, Object> map = new HashMap<>();
        map.put("b", "2");
        map.put("a", child);
        map.put("c", 3);
        // Only String values and nested maps are kept, and keys come out sorted. The Integer
        // values, 'c' and the nested 'y', are dropped.
        assertEquals("{\"a\":{\"z\":\"1\"},\"b\":\"2\"}", General.JSONForMapKeyValue(map));
    }

    @Test
    public void hashesTextInLowercaseAndFilesInUppercase() throws IOException {
        // Both calls give the same digest: text hashes are lowercase hex, file hashes uppercase,
        // and a missing file gives null.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", General.MD5("abc"));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", General.fileToMD5(write("abc.txt", "abc").getPath()));
        assertNull(General.fileToMD5(tmp.getRoot() + "/missing.txt"));
    }

    @Test
    public void copiesChecksAndEncodesFiles() throws IOException {
        File source = write("source.txt", "abc");
        // The longer old content must be replaced, not partly overwritten, for the digest to match
        // the three-byte source.
        File dest = write("dest.txt", "older and longer");
        General.copyFile(source, dest);
        assertEquals("900150983CD24FB0D6963F7D28E17F72", General.fileToMD5(dest.getPath()));
        File none = new File(tmp.getRoot(), "none.txt");
        // Copying from a file that does not exist creates no destination file.
        General.copyFile(none, new File(tmp.getRoot(), "copy.txt"));
        assertTrue(General.fileExists(dest.getPath()));
        assertFalse(General.fileExists(tmp.getRoot() + "/copy.txt"));
        // Spaces become '+', reserved characters are percent-escaped, and é becomes its two UTF-8
        // bytes.
        assertEquals("a+b%26c%3D%C3%A9", General.urlencode("a b&c=é"));
        assertEquals("a b&c=é", General.urldecode("a+b%26c%3D%C3%A9"));
    }

    @Test
    public void humanBytesAtItsThresholds() {
        // Units step at powers of 1024, and the quotient is whole before it is formatted. So 1536
        // / 1024 is 1.5 but reads 1.0, and 3000000 / 1048576 is about 2.86 but reads 2.0.
        assertEquals("1023 Bytes", General.HumanBytes(1023));
        assertEquals("1.0 KB", General.HumanBytes(1536));
        assertEquals("2.0 MB", General.HumanBytes(3000000));
        assertEquals("1.0 GB", General.HumanBytes(1 << 30));
    }

    @Test
    public void randomIntStaysWithinStartAndEnd() {
        Set<Integer> seen = new HashSet<>();
        // 200 draws make it near certain that both 5 and 6 appear, and the set equality shows the
        // end value, 7, never does.
        for (int i = 0; i < 200; i++) {
            seen.add(General.randomInt(5, 7));
        }
        assertEquals(new HashSet<>(Arrays.asList(5, 6)), seen);
    }

    @Test
    public void resizeKeepsTheAspectRatio() {
        Bitmap wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // The scale is chosen so the shorter side meets its bound: 400x200 into 100x100 scales by
        // 0.5 to 200x100, and 100x300 into 50x50 scales to 50x150.
        Bitmap resized = General.resizeBitmap(wide, 100, 100);
        assertEquals(200, resized.getWidth());
        assertEquals(100, resized.getHeight());
        resized = General.resizeBitmap(Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888), 50, 50);
        assertEquals(50, resized.getWidth());
        assertEquals(150, resized.getHeight());
        // A zero target size returns the same bitmap object unchanged.
        assertSame(wide, General.resizeBitmap(wide, 0, 100));
    }
}
