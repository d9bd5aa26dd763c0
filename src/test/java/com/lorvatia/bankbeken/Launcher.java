/*
 * Runs the app's launcher activity under Robolectric as a manual tool, not a check. It can first
 * copy a data file into the app's data folder, then it opens the screen and prints its title and
 * each bank-list check box with its tick. When labels are given, it clicks the matching boxes and
 * opens a second instance, so the second printout shows the state after the clicks.
 */
package com.lorvatia.bankbeken;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lorvatia.bankbeken.setting.General;
import com.lorvatia.bankbeken.setting.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the device's part: starts the app's launcher activity and prints its screen.
 * mvn -B test -Dtest=Launcher -Ddata=path/to/info.kelas [-Dtap=label,label]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        // Storage must read as mounted before Setting is built, because the data path then points
        // at external storage. The copy below and the activity must agree on that folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String data = System.getProperty("data");
        if (data != null) {
            // The file goes in as info.kelas before the activity starts, because the screen builds
            // its rows from that file when it opens.
            General.copyFile(new File(data), new File(new Setting().dataPath + "/info.kelas"));
        }
        Activity screen = open();
        String tap = System.getProperty("tap");
        if (tap != null) {
            // Labels are matched whole and case-sensitively against the box text, and labels that
            // match no row are ignored.
            List<String> labels = Arrays.asList(tap.split(","));
            for (CheckBox box : boxes(screen)) {
                if (labels.contains(box.getText().toString())) {
                    box.performClick();
                }
            }
            // A fresh activity is opened instead of re-reading the old one, so its ticks come from
            // what the clicks stored, not from the live views.
            open();
        }
    }

    /**
     * Takes the activity from the package manager's launch intent, so the tool follows whichever
     * activity the manifest marks as launcher. It runs that activity through setup (create, start,
     * resume) and prints one line per box.
     */
    private static Activity open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, launch).setup().get();
        System.out.println("== " + screen.getTitle());
        for (CheckBox box : boxes(screen)) {
            System.out.println((box.isChecked() ? "[x] " : "[ ] ") + box.getText());
        }
        return screen;
    }

    /**
     * Expects each child of BankListLayout to be one row that holds a bankId check box.
     */
    private static CheckBox[] boxes(Activity screen) {
        LinearLayout list = screen.findViewById(R.id.BankListLayout);
        CheckBox[] boxes = new CheckBox[list.getChildCount()];
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = list.getChildAt(i).findViewById(R.id.bankId);
        }
        return boxes;
    }
}
