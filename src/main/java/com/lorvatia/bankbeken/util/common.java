/*
 * Static helpers for an Android app: warning dialogs titled with the app name, one of which
 * finishes its activity when cancelled; reading a stream into one string; checking for a connected
 * Wi-Fi or mobile network; and making view IDs. The ID path uses the platform generator on API 17
 * and above and otherwise a static atomic counter shared by all callers.
 */
package com.lorvatia.bankbeken.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;

import com.lorvatia.bankbeken.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicInteger;

public class common {
    public static void messageAlert( final Activity act , String msg ) {
        AlertDialog alert = new AlertDialog.Builder( act ).create();
        alert.setIcon( R.mipmap.warn );
        alert.setTitle( R.string.app_name );
        alert.setMessage( msg );
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    public static void messageAlertCallFinish( final Activity act , String msg ) {
        AlertDialog alert = new AlertDialog.Builder( act ).create();
        alert.setIcon( R.mipmap.warn );
        alert.setTitle( R.string.app_name );
        alert.setMessage( msg );
        alert.setCanceledOnTouchOutside(true);
        alert.show();

        // Back press or a touch outside cancels the dialog and so finishes the activity; a dismiss
        // that is not a cancel leaves it running.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                    act.finish();
                }
            });

    }


    /**
     * Lines are joined without separators, so line breaks are lost. A read error returns null.
     */
    public static String InputStreamToString( InputStream is) {
        String      str     =   "";
        StringBuilder   respString  =   new StringBuilder();

        try {
            // The reader uses the platform default charset, with a 10240-character buffer.
            BufferedReader br = new BufferedReader(new InputStreamReader(is), 10240);
            while ((str = br.readLine()) != null) {
                respString.append(str);
            }
        } catch (Exception ex) {
            return null;
        }

        return respString.toString();

    }

    public static boolean checkHaveNetworkConnection( Context   ctx ) {
        boolean HaveConnectedWifi   =   false;
        boolean HaveConnectedMobile =   false;

        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        // Only types named WIFI or MOBILE count, so a device connected solely through any other
        // network type gets false.
        for ( NetworkInfo ni : netInfo ){
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    HaveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    HaveConnectedMobile = true;
        }
        return  ( HaveConnectedWifi || HaveConnectedMobile ) ;
    }

    //  ---------------------- Compatible with Lower API Level below 17 or Android 4.2 ---------------------------------- //

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Generate a value suitable for use in {@link View#setId(int)}.
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int generateViewId() {
        for (;;) {
            final int result = sNextGeneratedId.get();

            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            // With the counter at 0x00FFFFFF, the call returns 0x00FFFFFF and stores 1, so 0 is
            // never handed out.
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            // If another thread changed the counter since the read, the swap fails and the loop
            // retries with the fresh value, so no two callers get the same ID.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static int getViewID(){
        int newId;

        // Only one generator runs on a given device, since the branch depends only on the platform
        // version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            newId = generateViewId();
        }
        else{
            newId = View.generateViewId();
        }
        return newId;
    }
}
