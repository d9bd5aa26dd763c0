/*
 * Builds, on construction, the app's configuration: a permission list, one lookup table linking
 * bank short names, opaque identifiers and display labels, and a storage folder chosen by whether
 * external storage is mounted writable. The constructor fills the table first, then picks
 * defaultPath, derives dataPath from it, and last creates that folder through makeDirectories, so
 * both paths are set before the object is handed out. The single map holds three kinds of entries
 * side by side, told apart only by the shape of the key.
 */
package com.lorvatia.bankbeken.setting;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Setting {
    /**
     * Public list of the external-storage-write and fine-location permission names.
     */
    public String []            PERMISSIONS                   = {    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                                    android.Manifest.permission.ACCESS_FINE_LOCATION
                                                                };

    /**
     * Always defaultPath plus "/info"; set by the constructor, which also tries to create it on
     * disk.
     */
    public String               dataPath;
    /**
     * Root folder: "/ijdt" under external storage when it is mounted writable, otherwise under the
     * app's package folder in the data directory.
     */
    public String               defaultPath;

    public int                  DatabaseUpdateNumber      =   7;
    /**
     * One flat map serves three lookups: short name to identifier, "name-" plus identifier to
     * display label, and identifier back to short name. To show a bank, call get(shortName), then
     * get("name-" + result).
     */
    public Map<String, String>  banks                     =   new HashMap<String, String>();

    public Setting(){

        //------ use banks name as key --------------------//

        // Default App
        banks.put( "bca", "73efc478b648802542369f4ce6d3d4db");
        banks.put( "bii", "3e3154e2a761b29c8923d42e149a62fd");
        banks.put( "bni", "415e41649f88681b8196c0f2fd982ead");
        banks.put( "bri", "226e99b87b1341f3622def66c25034eb");
        banks.put( "permata", "1e79ac8b38e7a17c3837b6b0cb1f5cc9");
        banks.put( "danamon", "3b2008b83c9290a41b6eeb0623e8524e");
        banks.put( "niaga", "91a4bef07894464914a935d9c7751e0b");
        banks.put( "btn", "7ad38e4cd5cc63465689cf23ea926c35");
        banks.put( "panin", "df9d4cbcda7d47b7e86c866fe21525a6");
        banks.put( "mandiri", "ccd3755845400bf5db5354a91669619e");

        //  ------- Bank Bank Beken ------------//
        banks.put( "bca", "05950722c9f307372800758c25f1fb27");
        banks.put( "bcaant", "1a0c549952b84047bc3195f035c9754c");
        banks.put( "bcacrm", "35102e4067d1972f163cd954b4d5cccd");
        banks.put( "bcacdm", "18def70618a3acd3a515bd74fbbdc65c");
        banks.put( "mandiri", "7ff88c7463ed7aed35f8b74fb1a1c7af");
        banks.put( "mandiriant", "7a66f126afa830176e00350253f859c4");
        banks.put( "mandiridrt", "c808d34e0f3b91e639b4be8d3fae0e3b");
        banks.put( "mandiricdm", "8ac161a0f12dddf08ad0717c7e6d7246");

        //  Default APP Name Table
        banks.put( "name-73efc478b648802542369f4ce6d3d4db" , "ATM BCA" );
        banks.put( "name-3e3154e2a761b29c8923d42e149a62fd" , "ATM BII MAYBANK" );
        banks.put( "name-415e41649f88681b8196c0f2fd982ead" , "ATM BNI" );
        banks.put( "name-226e99b87b1341f3622def66c25034eb" , "ATM BRI" );
        banks.put( "name-1e79ac8b38e7a17c3837b6b0cb1f5cc9" , "ATM PERMATA" );
        banks.put( "name-3b2008b83c9290a41b6eeb0623e8524e" , "ATM DANAMON" );
        banks.put( "name-91a4bef07894464914a935d9c7751e0b" , "ATM CIMB NIAGA" );
        banks.put( "name-7ad38e4cd5cc63465689cf23ea926c35" , "ATM BTN" );
        banks.put( "name-df9d4cbcda7d47b7e86c866fe21525a6" , "ATM PANIN" );
        banks.put( "name-ccd3755845400bf5db5354a91669619e" , "ATM MANDIRI" );

        //  Bank Bank Beken
        banks.put( "name-05950722c9f307372800758c25f1fb27" , "ATM BCA" );
        banks.put( "name-1a0c549952b84047bc3195f035c9754c" , "ATM BCA NON TUNAI" );
        banks.put( "name-35102e4067d1972f163cd954b4d5cccd" , "ATM BCA CASH RECYCLE MONEY" );
        banks.put( "name-18def70618a3acd3a515bd74fbbdc65c" , "ATM BCA CASH DEPOSIT MONEY" );
        banks.put( "name-7ff88c7463ed7aed35f8b74fb1a1c7af" , "ATM MANDIRI" );
        banks.put( "name-7a66f126afa830176e00350253f859c4" , "ATM MANDIRI NON TUNAI" );
        banks.put( "name-c808d34e0f3b91e639b4be8d3fae0e3b" , "ATM MANDIRI DRIVE THRU" );
        banks.put( "name-8ac161a0f12dddf08ad0717c7e6d7246" , "ATM MANDIRI SETORAN TUNAI" );



        //  Default APP: reverse key and values
        banks.put( "73efc478b648802542369f4ce6d3d4db" , "bca" );
        banks.put( "3e3154e2a761b29c8923d42e149a62fd" , "bii" );
        banks.put( "415e41649f88681b8196c0f2fd982ead" , "bni" );
        banks.put( "226e99b87b1341f3622def66c25034eb" , "bri" );
        banks.put( "1e79ac8b38e7a17c3837b6b0cb1f5cc9" , "permata" );
        banks.put( "3b2008b83c9290a41b6eeb0623e8524e" , "danamon" );
        banks.put( "91a4bef07894464914a935d9c7751e0b" , "niaga" );
        banks.put( "7ad38e4cd5cc63465689cf23ea926c35" , "btn" );
        banks.put( "df9d4cbcda7d47b7e86c866fe21525a6" , "panin" );
        banks.put( "ccd3755845400bf5db5354a91669619e" , "mandiri" );

        //  Bank Bank Beken
        banks.put( "05950722c9f307372800758c25f1fb27" , "bca" );
        banks.put( "1a0c549952b84047bc3195f035c9754c" , "bcaant" );
        banks.put( "35102e4067d1972f163cd954b4d5cccd" , "bcacrm" );
        banks.put( "18def70618a3acd3a515bd74fbbdc65c" , "bcacdm" );
        banks.put( "7ff88c7463ed7aed35f8b74fb1a1c7af" , "mandiri" );
        banks.put( "7a66f126afa830176e00350253f859c4" , "mandiriant" );
        banks.put( "c808d34e0f3b91e639b4be8d3fae0e3b" , "mandiridrt" );
        banks.put( "8ac161a0f12dddf08ad0717c7e6d7246" , "mandiricdm" );

        //  ----------------------------------------------------------//

        boolean mExternalStorageWriteable = false;
        // Only MEDIA_MOUNTED counts as writable. Read-only and every other state fall back to the
        // app's own folder in the internal data directory.
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals( state ) ) {
            mExternalStorageWriteable = true;
        } else if ( Environment.MEDIA_MOUNTED_READ_ONLY.equals( state ) ) {
            mExternalStorageWriteable = false;
        } else {
            mExternalStorageWriteable = false;
        }

        // With an external root of /sdcard, defaultPath becomes /sdcard/ijdt and dataPath
        // /sdcard/ijdt/info.
        if( mExternalStorageWriteable )
            defaultPath = Environment.getExternalStorageDirectory() + "/ijdt" ;
        else
            defaultPath = Environment.getDataDirectory() + "/data/com.lorvatia.bankbeken/ijdt" ;

        //  Get Data Path
        dataPath = defaultPath + "/info" ;

        // Runs last because it needs dataPath; the boolean from makeDir is discarded here, so the
        // constructor does not report whether creation worked.
        makeDirectories();
    }   //  Setting()

    public void makeDirectories(){
        makeDir( dataPath );
    }

    /**
     * Returns true when the folder already exists, otherwise the result of mkdirs, which also
     * creates missing parents such as defaultPath.
     */
    public boolean makeDir( String dirName ){
        File objFolder = new File( dirName );
        boolean success = true;
        if ( !objFolder.exists() )
            success = objFolder.mkdirs();

        return success;
    }   //  makeDir
}
