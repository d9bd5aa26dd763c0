/*
 * Checks the bank filter screen against a real SQLite data file. Each test writes class keys into
 * a poi table, starts SettingActivity, then reads the rows of BankListLayout and the ticks saved
 * in SaveData. Rows must be unique, sorted by display name and ticked unless a pref holds '0'. A
 * click writes '1' or '0' under 'bank-checked-' plus the class key, and a pause and resume must
 * not add the rows again.
 */
package com.lorvatia.bankbeken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvatia.bankbeken.setting.SaveData;
import com.lorvatia.bankbeken.setting.Setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Class keys as stored in the kelas column; the screen shows each under its display name and
     * icon.
     */
    private static final String BCA = "05950722c9f307372800758c25f1fb27";
    private static final String BRI = "226e99b87b1341f3622def66c25034eb";
    private static final String MANDIRI_NON_TUNAI = "7a66f126afa830176e00350253f859c4";
    /**
     * Reads the same preferences the activity writes, so a test can seed choices before launch and
     * check them after clicks.
     */
    private SaveData prefs;

    @Before
    public void mountStorage() {
        // Mounted storage keeps Setting.dataPath on external storage, where both writeDataFile and
        // the activity look.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        prefs = new SaveData(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds info.kelas as a one-column SQLite table with one row per argument and keeps
     * duplicates, so the screen's own de-duplication gets tested.
     */
    private static void writeDataFile(String... classes) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new Setting().dataPath + "/info.kelas", null);
        db.execSQL("CREATE TABLE poi (kelas TEXT)");
        for (String kelas : classes) {
            db.execSQL("INSERT INTO poi (kelas) VALUES (?)", new Object[] {kelas});
        }
        db.close();
    }

    private static CheckBox box(LinearLayout rows, int index) {
        return rows.getChildAt(index).findViewById(R.id.bankId);
    }

    @Test
    public void listsEachClassOnceSortedByNameWithItsIconTicked() {
        // Four rows, out of order, with one key twice: the screen should show three rows in name
        // order.
        writeDataFile(MANDIRI_NON_TUNAI, BRI, BCA, BRI);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();

        assertEquals(" Bank Filter", screen.getTitle().toString());
        LinearLayout rows = screen.findViewById(R.id.BankListLayout);
        assertEquals(3, rows.getChildCount());
        String[] names = {"ATM BCA", "ATM BRI", "ATM MANDIRI NON TUNAI"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], box(rows, i).getText().toString());
            assertTrue(box(rows, i).isChecked());
        }
        ImageView icon = rows.getChildAt(2).findViewById(R.id.bankImg);
        // By name order the third row belongs to the last constant, and its icon must come from
        // that mipmap.
        assertEquals(R.mipmap.bank_mandiriant, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Showing a row that has no saved choice also stores '1' for it.
        assertEquals("1", prefs.getPref("bank-checked-" + BRI));
    }

    @Test
    public void savedChoicesShowAndTapsAreSavedWithoutDuplicateRowsOnResume() {
        writeDataFile(BCA, BRI);
        // Saving '0' for the second key beforehand makes it the only unticked row.
        prefs.savePref("bank-checked-" + BRI, "0");
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        LinearLayout rows = controller.get().findViewById(R.id.BankListLayout);
        assertTrue(box(rows, 0).isChecked());
        assertFalse(box(rows, 1).isChecked());

        // Each click flips the box and saves the new state at once, so the first key becomes '0'
        // and the second '1'.
        box(rows, 0).performClick();
        box(rows, 1).performClick();
        assertEquals("0", prefs.getPref("bank-checked-" + BCA));
        assertEquals("1", prefs.getPref("bank-checked-" + BRI));

        // After resume there must still be two rows with the flipped ticks, which shows the rows
        // are not appended a second time.
        controller.pause().resume();
        assertEquals(2, rows.getChildCount());
        assertFalse(box(rows, 0).isChecked());
        assertTrue(box(rows, 1).isChecked());
    }

    @Test
    public void missingDataFileLeavesTheListEmpty() {
        // Without info.kelas the screen opens with no rows instead of failing.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.BankListLayout)).getChildCount());
    }
}
