/*
 * Lists the toys passed in the intent's toy_list extra, shown through ClapVritualToyAdapterVip on
 * the injected ListView. The title and back navigation come from base-class helpers.
 */
package com.zenralio.e_lap.clap.aview.ara;

import android.os.Bundle;
import android.widget.ListView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ClapVritualToyAdapterVip;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualToy;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_ara_toy_activity)
public class ClapAraToyActivity extends ClapBaseActivity {

    private ArrayList<ClapVirtualToy> toyList;

    @ViewInject(R.id.listview)
    ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's handler if one is set, then clears the reference.
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.activity_vip_ara_toy_title));
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void initView() {
        // The extra must have been stored as a serializable ArrayList for this cast to work, and
        // it is null when absent.
        toyList = (ArrayList<ClapVirtualToy>) getIntent().getSerializableExtra("toy_list");
        ClapVritualToyAdapterVip adapter = new ClapVritualToyAdapterVip(ClapAraToyActivity.this, toyList);
        listview.setAdapter(adapter);

    }
}
