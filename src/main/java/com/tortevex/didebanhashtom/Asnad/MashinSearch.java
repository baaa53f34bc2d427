package com.tortevex.didebanhashtom.Asnad;

import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Maliatkhodroo for machines of the kind ListAsnad stored under the default-preferences int "mode" (101
 * motorcycles, 102 farm machinery, 103 road machinery): the *In table then the *Ex one, whose name holds the typed
 * text; a tap opens MashinDetail with the row under ".db".
 */
public class MashinSearch extends Maliatkhodroo {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All three fields must be set before super.onCreate, which uses them to query, title the
        // page and open details.
        detailScreen = MashinDetail.class;
        table = "Motorcycle";
        title = "هزینه انتقال موتورسیکلت";
        // Any mode other than 102 or 103, and a missing one, keeps the motorcycle table.
        int mode = PreferenceManager.getDefaultSharedPreferences(this).getInt("mode", 101);
        if (mode == 102) {
            table = "FarmerMachin";
            title = "هزینه انتقال ماشين آلات كشاورزی";
        } else if (mode == 103) {
            table = "RoadMachin";
            title = "هزینه انتقال ماشين آلات راهسازی";
        }
        super.onCreate(savedInstanceState);
    }
}
