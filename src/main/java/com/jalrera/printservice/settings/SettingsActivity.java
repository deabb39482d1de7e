/*
 * Settings home screen with a two-row list: row 0 opens the legal information page and row 1 opens
 * the EULA. The inner adapter labels the rows, and onItemClick maps a clicked position to the
 * matching activity. The two therefore share the same position numbering, and a new row needs a
 * higher count, a label and a click branch. A missing list, inflater or label view is logged
 * instead of stopping the screen.
 */
package com.jalrera.printservice.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrera.printservice.R;
import com.jalrera.printservice.log.KMPrintLog;

public class SettingsActivity extends Activity implements OnItemClickListener {

    private ListView legalInfoList = null;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.settings_home);
        // The list is looked up in the settings_home layout; if it is absent, the screen shows
        // without a working list.
        legalInfoList = (ListView)findViewById(R.id.legal_info_list);
        if (null != legalInfoList) {
            ListAdapter adapter = new SettingsListAdapter();
            legalInfoList.setAdapter(adapter);
            legalInfoList.setOnItemClickListener(this);
        } else {
            // The log message uses the name mLegalInfoList for the legalInfoList field.
            KMPrintLog.logError("SettingsActivity", "mLegalInfoList is null at onCreate");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores clicks from any other adapter view; positions match the adapter's labels, 0 for
        // legal info and 1 for EULA.
        if (parent == legalInfoList) {
            if (position == 0) {
                openLegalInfo();
            }
            else if(1 ==position)
            {
                openEula();
            }
        }
    }

    private void openLegalInfo() {
        Intent intent = new Intent();
        // The intent is explicit, built from this package and the class name, so no intent filter
        // is needed.
        intent.setClassName(this,LegalInfoActivity.class.getName());
        startActivity(intent);
    }

    private void openEula()
    {
        Intent intent = new Intent();
        intent.setClassName(this,EulaActivity.class.getName());
        startActivity(intent);
    }

    /**
     * Fixed adapter with no data model: rows are told apart only by position, which is why getItem
     * returns null and getItemId returns 0 for every row.
     */
    class SettingsListAdapter extends BaseAdapter {
        public int getCount() {
            return 2;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and only its label is reset below for the new
            // position.
            if(null == convertView) {
                LayoutInflater inflater = (LayoutInflater) SettingsActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    // Inflated without a parent, so the row is not attached here; the ListView
                    // adds it.
                    convertView = inflater.inflate(com.jalrera.printservice.R.layout.info_list_item, null);
                } else {
                    KMPrintLog.logError("SettingsActivity", "inflater is null at getView");
                }
            }
            if (convertView != null) {
                TextView textView = (TextView) convertView.findViewById(R.id.item_label_text);
                if (textView != null) {
                    // Positions past 1 keep whatever label the view had, but getCount limits
                    // positions to 0 and 1.
                    if (position == 0) {
                        textView.setText(R.string.menu_legal_info);
                    }
                    else if(position == 1)
                        textView.setText(R.string.menu_eula);
                } else {
                    KMPrintLog.logError("SettingsActivity", "textView is null at getView");
                }
            } else {
                KMPrintLog.logError("SettingsActivity", "convertView is null at getView");
            }
            // Can be null if inflation failed; the error has already been logged.
            return convertView;
        }

    }
}
