/*
 * Builds and controls the activity's modal dialogs: a loading dialog and a no-data dialog with two
 * buttons, both created in onCreate, plus a tips dialog made by initDialogTips and a reusable tips
 * dialog made on first use by its three-argument overload. Show calls are gated by the isRunning
 * flag, which onStopDialog and onStartDialog toggle, and by isFinishing, so a show requested while
 * stopped or finishing is dropped, not queued; dismiss calls check only for null. Subclasses reach
 * the dialogs through protected fields and can replace the no-data buttons' default dismiss
 * behaviour through the two setters.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenralio.e_lap.R;

public class ClapBaseDialogActivity extends AppCompatActivity {
    protected Dialog mLoadingDialogFragment;
    protected Dialog mDialogTips;
    protected TextView tv_loading_txt;
    /**
     * Package-private; both stay null until initDialogTips() is called, since onCreate does not
     * build that dialog.
     */
    TextView tv_yes,tip_text;

    /**
     * Starts true, so dialogs can be shown before any onStartDialog call.
     */
    private boolean isRunning = true;

    // 标识Fragment
    final String FRAGMENT_TAG = "loadingDialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both dialogs are built here, before any subclass code that follows super.onCreate, so
        // the show, dismiss and button-setter methods find non-null fields.
        initDialogProgress();
        initDialogNoData();


    }

    protected Dialog noDataDialog;
    protected Button get, cle;
    protected TextView tv_no_data;


    protected void initDialogNoData() {
        noDataDialog = new Dialog(this, R.style.dialog);
        noDataDialog.setContentView(R.layout.dialog_no_data);
        // Neither outside touches nor the back key close this dialog; only its buttons or
        // dismissNoDataDialog do.
        noDataDialog.setCanceledOnTouchOutside(false);
        noDataDialog.setCancelable(false);
        tv_no_data = (TextView) noDataDialog.findViewById(R.id.tv_no_data);
        get = (Button) noDataDialog.findViewById(R.id.get);
        cle = (Button) noDataDialog.findViewById(R.id.cle);
        // By default both buttons only close the dialog, until a setter below replaces the
        // listener.
        get.setOnClickListener(new ClapBaseDialogActivity.DialogDismissListener(noDataDialog));
        cle.setOnClickListener(new ClapBaseDialogActivity.DialogDismissListener(noDataDialog));
    }

    private class DialogDismissListener implements View.OnClickListener {
        private Dialog dialog;

        public DialogDismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public void showLoadingDialog() {
        if (null != mLoadingDialogFragment && isRunning && !isFinishing()) {
            mLoadingDialogFragment.show();
        }
    }

    public void showLoadingDialog(String loadingMsg) {
        if (null != mLoadingDialogFragment && isRunning && !isFinishing()) {
            mLoadingDialogFragment.show();
            // The message is set on the dialog that was just shown; when the show is skipped, the
            // text stays as it was.
            tv_loading_txt.setText(loadingMsg);
        }
    }

    public void initDialogProgress() {
        mLoadingDialogFragment = new Dialog(this, R.style.dialog);
        mLoadingDialogFragment.setContentView(R.layout.dialog_progress);
        mLoadingDialogFragment.setCanceledOnTouchOutside(false);
        mLoadingDialogFragment.setCancelable(false);
        tv_loading_txt = (TextView) mLoadingDialogFragment.findViewById(R.id.tv_loading_txt);
    }

    public void initDialogTips() {
        mDialogTips = new Dialog(this, R.style.dialog);
        mDialogTips.setContentView(R.layout.dialog_tips);
        mDialogTips.setCanceledOnTouchOutside(false);
        mDialogTips.setCancelable(false);
        tip_text = (TextView) mDialogTips.findViewById(R.id.tip_text);
        tv_yes=(TextView)mDialogTips.findViewById(R.id.tv_yes);
    }
    private Dialog mDialoSure ;
    private TextView tipTextView ;
    private TextView yesBtn;
    public void initDialogTips(String message,String leftBtnText,View.OnClickListener leftClick){
        // Created once and reused; unlike the other dialogs it keeps the default cancelable
        // settings, so the back key can close it.
        if (mDialoSure==null){
            mDialoSure=new Dialog(this,R.style.dialog);
            mDialoSure.setContentView(R.layout.dialog_tips);
            tipTextView=(TextView)mDialoSure.findViewById(R.id.tip_text);
            yesBtn=(TextView)mDialoSure.findViewById(R.id.tv_yes);
        }
        // A call while the dialog is already up changes nothing, so the first message and click
        // handler stay until it closes.
        if(mDialoSure.isShowing()){
            return;
        }
        tipTextView.setText(message);
        yesBtn.setText(leftBtnText);
        yesBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialoSure.dismiss();
            }
        });
        // The default dismiss listener is replaced when leftClick is given, so a caller's handler
        // must dismiss mDialoSure itself if the dialog should close.
        if (leftClick != null) {
            yesBtn.setOnClickListener(leftClick);
        }

        mDialoSure.show();
    }

    public void dismissLoadingDialog() {
        if (null != mLoadingDialogFragment) {
            mLoadingDialogFragment.dismiss();
        }

    }

    public void showNoDataDialog() {

        if (null != noDataDialog && isRunning && !isFinishing()) {
            noDataDialog.show();
        }


    }

    public void dismissNoDataDialog() {
        // Not gated by isRunning, like dismissLoadingDialog: after onStopDialog this call still
        // closes the dialog.
        if (null != noDataDialog) {
            noDataDialog.dismiss();
        }

    }

    /**
     * @Description: 无网络 取消和重试
     */

    public void setCancleButttonOnCliclkListener(View.OnClickListener liste) {
        // A null listener keeps the current one, by default the dismiss listener from
        // initDialogNoData.
        if (null != liste) {
            cle.setOnClickListener(liste);
        }

    }

    public void setGetButtonOnCLickListener(View.OnClickListener liste) {
        if (null != liste) {
            get.setOnClickListener(liste);

        }

    }


    /**
     * @Description: 窗口Dialog
     */
    public void onStopDialog() {
        // Only blocks later show calls; a dialog already on screen stays until dismissed.
        isRunning = false;
    }

    public void onStartDialog() {
        isRunning = true;
    }
}
