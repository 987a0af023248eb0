/*
 * Shows a menu list: a ListView is bound to a MenuAdapter, and taps go to CityItemClickListener,
 * which closes this screen when the row at position 0 is chosen.
 */
package com.velmetia.oldmaster.activity.citychannel;

import android.os.Bundle;
import android.widget.ListView;

import com.velmetia.oldmaster.R;
import com.velmetia.oldmaster.activity.BaseActivity;
import com.velmetia.oldmaster.ui.menu.MenuAdapter;

public class CityChannelActivity extends BaseActivity {

    private ListView cityListView;
    private MenuAdapter cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list id passed here must match the ListView looked up on the next line.
        setContentWithTitle(R.string.city_channel_title, R.layout.activity_city_channel_layout, true, R.id.city_list);

        cityListView = (ListView)findViewById(R.id.city_list);
        cityAdapter = new MenuAdapter(this);
        cityListView.setAdapter(cityAdapter);

        cityListView.setOnItemClickListener(new CityItemClickListener(this));
    }


}
