/*
 * Same edit-and-submit screen as the data-change one, using the same layout and
 * ClapChangeDataPresenter, but it closes as soon as the text is submitted. initView pulls the
 * teacher id, the title and the label text from the intent extras and fills in the views found by
 * assignViews. A non-empty entry is passed to submit and then sent back to the caller as the
 * "date" extra with RESULT_OK.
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

public class ClapChangeNoteActivity extends ClapBaseActivity implements View.OnClickListener {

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
        tvName = (TextView) findViewById(R.id.tv_name);
        etName = (EditText) findViewById(R.id.et_name);
    }

    @Override
    protected void initView() {
        teacher_uniqid = getIntent().getStringExtra("teacher_id");
        presenter = new ClapChangeDataPresenter(this, this);
        // getExtras() must be non-null. An empty title or label leaves the matching view
        // untouched.
        Bundle bundle = getIntent().getExtras();
        //标题文字
        title = bundle.getString("title");
        //标题内容文字
        tvname = bundle.getString("tvname");
        if (!TextUtils.isEmpty(tvname)) {
            tvName.setText(tvname);
        }
        if (!TextUtils.isEmpty(title)) {
            settvTitleText(title);
        }
    }

    /**
     * 提交按钮
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                text = etName.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    // On empty input the screen stays open and nothing reaches the presenter.
                    ToastUtil.showToast(this, "请输入昵称");
                } else {
                    presenter.submit(teacher_uniqid,text);

                    // No outcome from submit is checked here. The typed text is returned and the
                    // activity finishes straight after the submit call returns.
                    Intent intent = new Intent();
                    intent.putExtra("date", text.toString());
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            case R.id.get:
                break;
            case R.id.cle:
                break;
        }
    }



}
