/*
 * Shows a debug table of the third-party comrades held by ComradeManager, one row per comrade with
 * its partner id, a display name, its type and its COMRADE entitlement. The table is rebuilt in
 * onStart, so it reflects the manager's state each time the screen becomes visible. Tapping a row
 * opens ComradeDebugDetailsFragment for that partner id.
 */
package com.amazon.tv.launcher.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.mediabrowse.model.ViewingOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ComradeDebugActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comrade_debug);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ComradeManager comradeManager = Dependencies.get().getComradeManager();
        // getThirdPartyComrades returns a new list copied under the manager's lock, so sorting it
        // here leaves the manager's map untouched.
        ArrayList<BaseThirdPartyComrade> thirdPartyComrades = comradeManager.getThirdPartyComrades();
        // ThirdPartyComrade instances sort before every other entry, and ties within each group
        // order by partner id ignoring case; e.g. a non-ThirdPartyComrade "abc" against a
        // ThirdPartyComrade "xyz" returns 1, so "xyz" is listed first.
        Collections.sort(thirdPartyComrades, new Comparator<IComrade>() {
            @Override
            public int compare(IComrade c1, IComrade c2) {
                if (!(c1 instanceof ThirdPartyComrade) && (c2 instanceof ThirdPartyComrade)) {
                    return 1;
                } else if ((c1 instanceof ThirdPartyComrade) && !(c2 instanceof ThirdPartyComrade)) {
                    return -1;
                }
                return c1.getPartnerId().compareToIgnoreCase(c2.getPartnerId());
            }
        });
        ViewGroup table = (ViewGroup) findViewById(R.id.comrade_debug_table);
        View tableHeader = findViewById(R.id.comrade_table_header);
        View tableFooter = findViewById(R.id.comrade_table_footer);

        // Clearing and re-adding only the header and footer drops rows left from an earlier
        // onStart, so rows aren't duplicated; the new rows are appended after both.
        table.removeAllViews();
        table.addView(tableHeader);
        table.addView(tableFooter);

        for (final BaseThirdPartyComrade comrade : thirdPartyComrades) {
            // Inflated with attachToRoot false so the table's layout params apply, while the row
            // itself is added explicitly below.
            final TableRow row = (TableRow) LayoutInflater.from(this).inflate(R.layout.comrade_debug_row, table, false);
            TextView comradeProvider = (TextView) row.findViewById(R.id.comrade_provider_real);
            TextView comradePartner = (TextView) row.findViewById(R.id.comrade_partner);
            TextView comradeType = (TextView) row.findViewById(R.id.comrade_type);
            TextView comradeStatus = (TextView) row.findViewById(R.id.comrade_status);
            comradeProvider.setText(comrade.getPartnerId());
            comradeType.setText(comrade instanceof ThirdPartyComrade ? R.string.type_uc : R.string.type_comrade);

            String providerName = Dependencies.get().getProviderMetadataController()
                    .getDebugDisplayNameForProviderId(comrade.getPartnerId());
            // A partner with no known display name shows "Unknown" in its cell.
            if (providerName == null) {
                providerName = "Unknown";
            }
            comradePartner.setText(providerName);
            comradeStatus.setText(comrade.getEntitled(ViewingOption.OptionType.COMRADE).name());
            table.addView(row);

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ComradeDebugDetailsFragment fragment = new ComradeDebugDetailsFragment();
                    Bundle b = new Bundle();
                    // The "provider" key must match the one ComradeDebugDetailsFragment reads in
                    // its onStart.
                    b.putString("provider", comrade.getPartnerId());
                    fragment.setArguments(b);
                    fragment.show(getFragmentManager(), "comradeDebugDialog");
                }
            });
        }
    }
}
