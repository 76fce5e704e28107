/*
 * Lets the user pick one of four reasons from a list, returns the matching code to the calling
 * activity, then closes. arrReason and intReason are parallel arrays: the tapped row's position
 * picks the code, so tapping the second row returns 2.
 */
package com.xy.ara.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.xy.ara.R;
import com.xy.ara.adapters.ZyAraNoPassSelAdapter;

public class ZyAraNoPassSelDialog extends Activity {

    private ListView mListView;
    private ZyAraNoPassSelAdapter mNoPassSelAdapter;
    private String[] arrReason = {"宝宝确实能力达不到", "当时不配合", "我不知道该如何引导", "其他"};
    /**
     * Must keep the same length and order as arrReason, since the row position indexes both.
     */
    private int[] intReason = {1, 2, 3, 4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zy_ara_nopass_sel_dialog);
        initView();
        initData();
    }
    public void initView(){
        mListView = (ListView)findViewById(R.id.lst_reason);
        mNoPassSelAdapter = new ZyAraNoPassSelAdapter(this);
    }
    public void initData(){
        mNoPassSelAdapter.setData(arrReason);
        mListView.setAdapter(mNoPassSelAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent=new Intent();

                intent.putExtra("BundleReason", intReason[position]);
                // The caller reads the code from the BundleReason extra and must check for this
                // result code.
                setResult(20000, intent);
                finish();
            }
        });
    }
}
