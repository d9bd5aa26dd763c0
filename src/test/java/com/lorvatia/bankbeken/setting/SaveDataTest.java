/*
 * Checks that SaveData reads '' for a key never saved, reads back saved strings and lists exactly
 * the saved keys. It also reads one value straight from the private SharedPreferences file with
 * the fixed name, to show that the value is stored there.
 */
package com.lorvatia.bankbeken.setting;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {
    @Test
    public void savesReadsAndListsKeysInItsPrivateFile() {
        Context context = RuntimeEnvironment.getApplication();
        SaveData sd = new SaveData(context);
        assertEquals("", sd.getPref("bank-checked-x"));

        sd.savePref("a", "1");
        sd.savePref("b", "0");
        assertEquals("1", sd.getPref("a"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), new HashSet<>(Arrays.asList(sd.getAllKeys())));
        assertEquals("0", context.getSharedPreferences("Personal-Tracker-Sample", Context.MODE_PRIVATE).getString("b", null));
    }
}
