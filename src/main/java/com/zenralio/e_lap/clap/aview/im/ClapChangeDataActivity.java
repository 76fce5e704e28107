/*
 * Lets the user type a new value under a label and submit it for the teacher id passed in the
 * launching intent. initView reads "teacher_id", "title" and "tvname" from the intent and builds a
 * ClapChangeDataPresenter bound to this activity. The right title-bar button checks the edit box
 * and hands the text to the presenter. When mFinish runs, the text from the latest submit click
 * goes back to the caller as the "date" extra with RESULT_OK.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.presenter.ClapChangeDataPresenter;

import publicjar.utils.ToastUtil;

public class ClapChangeDataActivity extends ClapBaseActivity  implements View.OnClickListener  {
    protected ClapChangeDataPresenter presenter;


    private TextView tvName;
    private EditText etName;
    private String title;
    private String tvname;
    private String teacher_uniqid;
    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_change_data);
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        setTv_rightText(getResources().getString(R.string.clap_title_text_right_submit));
        setTvRightOnClickListener(this);
    }


    @Override
    public void assignViews() {
        tvName=(TextView) findViewById(R.id.tv_name);
        etName=(EditText)findViewById(R.id.et_name);
    }
    @Override
    protected void initView() {
        // getExtras() must be non-null here. An empty title or label leaves that view unchanged.
        // tvName must already have been found by assignViews, or setText fails.
        teacher_uniqid = getIntent().getStringExtra("teacher_id");
        presenter = new ClapChangeDataPresenter(this, this);
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        tvname=bundle.getString("tvname");
        if (!TextUtils.isEmpty(tvname)) {
            tvName.setText(tvname);
        }
        if (!TextUtils.isEmpty(title)) {
            settvTitleText(title);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // The text is kept in the field so that mFinish can return it later. Empty input
                // only shows a prompt toast and submits nothing.
                text = etName.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast(this,"请输入昵称");
                } else {
                    presenter.submit(teacher_uniqid,text);
                }
                break;
            case R.id.get:
                break;
            case R.id.cle:
                break;
        }
    }
    @Override
    public void mFinish() {
        Intent intent = new Intent();
        // Holds whatever the latest tv_right click stored, including a value the presenter has not
        // yet confirmed.
        intent.putExtra("date", text.toString());
        setResult(RESULT_OK,intent);
        super.mFinish();
    }
}
