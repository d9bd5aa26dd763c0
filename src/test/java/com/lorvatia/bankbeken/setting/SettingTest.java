/*
 * Checks Setting's lookups and where it puts its data folder. The banks map answers three kinds of
 * key: a short key gives a class key, 'name-' plus a class key gives the display name, and a bare
 * class key gives its short key. The data path depends on the storage state when Setting is built,
 * and the folder exists once it is built.
 */
package com.lorvatia.bankbeken.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Test
    public void looksUpShortKeysNamesAndClassesBothWays() {
        Setting setting = new Setting();
        assertEquals("7ff88c7463ed7aed35f8b74fb1a1c7af", setting.banks.get("mandiri"));
        assertEquals("ATM MANDIRI", setting.banks.get("name-ccd3755845400bf5db5354a91669619e"));
        assertEquals("ATM BCA CASH RECYCLE MONEY", setting.banks.get("name-35102e4067d1972f163cd954b4d5cccd"));
        assertEquals("mandiri", setting.banks.get("ccd3755845400bf5db5354a91669619e"));
        assertEquals("bcacrm", setting.banks.get("35102e4067d1972f163cd954b4d5cccd"));
    }

    @Test
    public void dataPathIsOnMountedExternalStorage() {
        // The state is set before constructing Setting, because the path is fixed when Setting is
        // built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Setting setting = new Setting();
        assertEquals(Environment.getExternalStorageDirectory() + "/ijdt/info", setting.dataPath);
        assertTrue(new File(setting.dataPath).isDirectory());
    }

    @Test
    public void dataPathFallsBackToTheAppsDataFolderUnlessWritable() {
        // Read-only external storage counts as unusable, so the path moves under the app's own
        // data directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        Setting setting = new Setting();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        assertEquals(Environment.getDataDirectory() + "/data/" + app + "/ijdt/info", setting.dataPath);
        assertTrue(new File(setting.dataPath).isDirectory());
    }
}
