/*
 * Tests the static helpers in common: alert dialogs, reading a stream into text, the network check
 * and view id generation. The dialog tests start a plain Activity, show an alert through common,
 * cancel it in cancelLatestAlert and check whether the activity is finishing. The network cases
 * replace the connectivity manager's per-type info through its shadow. The id test sets the static
 * counter by reflection to reach the rollover.
 */
package com.lorvatia.bankbeken.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lorvatia.bankbeken.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    /**
     * Checks the alert shown most recently, cancels it, then runs the main looper's pending work,
     * so any cancel listener has run before the caller checks isFinishing.
     */
    private static void cancelLatestAlert(String message) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(message, shadowOf(alert).getMessage().toString());
        assertEquals("Bank Beken", shadowOf(alert).getTitle().toString());
        assertEquals(R.mipmap.warn, shadowOf(alert).getIconId());
        alert.cancel();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageAlertShowsAndCancelsWithoutFinishing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        common.messageAlert(activity, "No data");
        cancelLatestAlert("No data");
        // Plain messageAlert only closes the dialog and leaves the activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void messageAlertCallFinishFinishesOnCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        common.messageAlertCallFinish(activity, "Closing");
        cancelLatestAlert("Closing");
        // The finishing variant ends the activity when its alert is cancelled.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inputStreamToStringJoinsLines() {
        // Both kinds of line break are dropped, and the lines are joined with nothing between
        // them.
        assertEquals("abc", common.InputStreamToString(new ByteArrayInputStream("a\nb\r\nc\n".getBytes())));
        InputStream broken = new SequenceInputStream(new ByteArrayInputStream("a\nb\n".getBytes()), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        });
        // A read error after some lines gives null, not the partial text.
        assertNull(common.InputStreamToString(broken));
    }

    private static void setNetwork(ConnectivityManager cm, int type, String name, boolean connected) {
        // The shadow's factory takes no type name, so the name is set on the private field
        // afterwards.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, connected);
        ReflectionHelpers.setField(info, "mTypeName", name);
        shadowOf(cm).setNetworkInfo(type, info);
    }

    @Test
    public void networkCountsOnlyConnectedWifiOrMobile() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        setNetwork(cm, ConnectivityManager.TYPE_WIFI, "WIFI", false);
        setNetwork(cm, ConnectivityManager.TYPE_MOBILE, "MOBILE", false);
        setNetwork(cm, ConnectivityManager.TYPE_ETHERNET, "ETHERNET", true);
        // A connected Ethernet network does not count while Wi-Fi and mobile are down.
        assertFalse(common.checkHaveNetworkConnection(context));
        setNetwork(cm, ConnectivityManager.TYPE_MOBILE, "MOBILE", true);
        // Mobile alone, then Wi-Fi alone, is enough for the check to pass.
        assertTrue(common.checkHaveNetworkConnection(context));
        setNetwork(cm, ConnectivityManager.TYPE_MOBILE, "MOBILE", false);
        setNetwork(cm, ConnectivityManager.TYPE_WIFI, "WIFI", true);
        assertTrue(common.checkHaveNetworkConnection(context));
    }

    @Test
    public void viewIdsAreFreshAndTheLocalCounterRollsOver() {
        // Each call to getViewID gives a different id.
        assertNotEquals(common.getViewID(), common.getViewID());
        int first = common.generateViewId();
        assertEquals(first + 1, common.generateViewId());
        // Setting the counter to the top value tests the wrap: it hands out 0x00FFFFFF once, then
        // starts again at 1 and skips 0.
        ReflectionHelpers.<AtomicInteger>getStaticField(common.class, "sNextGeneratedId").set(0x00FFFFFF);
        assertEquals(0x00FFFFFF, common.generateViewId());
        assertEquals(1, common.generateViewId());
    }
}
