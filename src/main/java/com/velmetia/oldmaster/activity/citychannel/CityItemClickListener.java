/*
 * Handles row taps for the city channel list: a tap at position 0 finishes the owning activity,
 * and taps at every other position do nothing.
 */
package com.velmetia.oldmaster.activity.citychannel;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityChannelActivity activity;
    CityItemClickListener(CityChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        switch (position) {
            case 0:
                activity.finish();
                break;
        }
    }
}
