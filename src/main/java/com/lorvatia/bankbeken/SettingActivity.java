/*
 * Shows one checkbox per bank category found in the local database and stores each on/off choice
 * as a preference. onCreate fills `banks` once from the database; onResume rebuilds the rows every
 * time the screen returns, sorted by display name, and reads or seeds each category's saved state.
 * A click writes "1" or "0" under "bank-checked-" plus the category code, so other screens can
 * read the same key.
 */
package com.lorvatia.bankbeken;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvatia.bankbeken.setting.SaveData;
import com.lorvatia.bankbeken.setting.Setting;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import jsqlite.Database;
import jsqlite.Stmt;

public class SettingActivity extends AppCompatActivity {
    private LinearLayout banksLayout;
    private SaveData sd = new SaveData(this);
    private Setting setting = new Setting();
    /**
     * Maps display name (looked up in setting.banks as "name-" plus the code) to the category
     * code; if two codes share a display name, the last one read replaces the earlier.
     */
    private Map<String,String> banks = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher_round);

        banksLayout = findViewById(R.id.BankListLayout);

        setTitle(" " + getResources().getString(R.string.menu_setting));

        getAllList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setting = new Setting();
        sd = new SaveData(this);

        // Clears the rows built on an earlier resume so each category appears once.
        banksLayout.removeAllViews();

        // The TreeMap copy orders the rows alphabetically by display name; the HashMap itself has
        // no order.
        Map<String, String> treeMap = new TreeMap<String, String>(banks);
        for (String str : treeMap.keySet()) {
            LinearLayout v = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.per_bank_check, null);
            CheckBox checkBox = v.findViewById(R.id.bankId);
            ImageView imageBank = v.findViewById(R.id.bankImg);
            String key = banks.get(str);
            String val = sd.getPref("bank-checked-" + key);
            // An empty value means this category was never saved, so it defaults to checked and
            // that default is stored at once.
            if (val.equals("")) {
                val = "1";
                sd.savePref("bank-checked-" + key, val);
            }
            // The image resource name is "bank_" plus the entry setting.banks holds for the code;
            // getIdentifier yields 0 when no such mipmap exists.
            String bankNameImage = "bank_"+setting.banks.get(key);
            imageBank.setImageResource(getResources().getIdentifier(bankNameImage, "mipmap", getPackageName()));
            checkBox.setText(str);
            checkBox.setChecked(val.endsWith("1"));
            // The tag carries the category code so the shared click handler knows which preference
            // key to write.
            checkBox.setTag(key);
            checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CheckBox cb = (CheckBox) view;
                    String key = cb.getTag().toString();
                    String s = cb.isChecked()?"1":"0";
                    sd.savePref("bank-checked-" + key,s);
                }
            });
            this.banksLayout.addView(v, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
        }
    }

    /**
     * Opens info.kelas under setting.dataPath read-only and adds one entry per distinct kelas
     * value in poi; on a database error the trace is printed and `banks` keeps whatever rows were
     * read before it.
     */
    private void getAllList() {
        String myPath = setting.dataPath + "/info.kelas";
        File spatialDbFile = new File(myPath);
        Database db = new Database();
        Stmt stmt = null;
        try {
            db.open (spatialDbFile.getAbsolutePath(), jsqlite.Constants.SQLITE_OPEN_READONLY);

            StringBuilder sb = new StringBuilder("");
            sb.append("SELECT distinct(kelas) AS kelas FROM poi ;");

            stmt = db.prepare(sb.toString());
            while (stmt.step()) {
                banks.put(this.setting.banks.get("name-"+stmt.column_string(0)),stmt.column_string(0));
            }
        } catch (jsqlite.Exception e) {
            e.printStackTrace();
        } finally {
            // The statement is closed before the database that owns it.
            try {
                if (stmt != null)
                    stmt.close();
                db.close();
            } catch (jsqlite.Exception e) {
                e.printStackTrace();
            }
        }
    }
}
