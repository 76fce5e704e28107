/*
 * Searches locally stored chat records and opens the conversation that a result belongs to. Each
 * search text from the SearchView goes to ClapWYDButils.readMessage, and the returned rows are
 * kept in dbModels and also back the ClapRecordAdapter, so a tapped position indexes the same row.
 * That row's to_uniqid becomes the account of an empty P2P message handed to
 * DisplayMessageActivity.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapRecordAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;
import com.zenralio.e_lap.clap.widget.SearchView;
import com.zenralio.e_lap.wangyi.session.search.DisplayMessageActivity;

import java.util.ArrayList;

import org.xutils.db.table.DbModel;

public class ClapRecordActivity extends ClapBaseActivity implements View.OnClickListener, ClapaaaaInterf, AdapterView.OnItemClickListener, SearchView.SearchViewListener {
    private ListView myListview;
    private SearchView mainSearchLayout;
    private ArrayList<DbModel> dbModels;
    private ClapRecordAdapter adapter;
    private ClapPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; the views and their listeners are wired in assignViews, and
        // the presenter is created in initView.
        setContentView(R.layout.clap_activity_record_list);

    }

    @Override
    protected void assignViews() {
        myListview = (ListView) findViewById(R.id.my_listview);
        myListview.setOnItemClickListener(this);
        mainSearchLayout = (SearchView) findViewById(R.id.main_search_layout);
        mainSearchLayout.setSearchViewListener(this);
    }

    @Override
    protected void initView() {
        // The activity is both the context and the ClapaaaaInterf view for the presenter, which
        // onClick calls.
        presenter = new ClapaaaPresenter(this, this);

    }

    @Override
    protected void setTitle() {

    }

    @Override
    public void onClick(View v) {
        // Both branches close the no-data dialog first; R.id.get then reruns presenter.init, while
        // R.id.cle closes the screen.
        switch (v.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position can index dbModels directly because onSearch built the adapter from that same
        // list.
        DisplayMessageActivity.start(this, MessageBuilder.createEmptyMessage(dbModels.get(position).getDataMap().get("to_uniqid"), SessionTypeEnum.P2P, 0));
    }

    @Override
    public void clear() {
        myListview.setAdapter(null);
    }

    @Override
    public void onSearch(String s) {
        // A null result clears the list, and a non-null one replaces both dbModels and the
        // adapter, so the rows and the shown items stay in step.
        dbModels = ClapWYDButils.readMessage(s);
        if (dbModels != null) {
            adapter = new ClapRecordAdapter(this, dbModels);
            myListview.setAdapter(adapter);
        } else {
            myListview.setAdapter(null);
        }
    }
}
