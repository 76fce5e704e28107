/*
 * Builds the app's dialogs on one context. The three confirm entry points feed showDialogSure and
 * differ only in cancelability and in what the cancel button does; only one confirm dialog is
 * kept, and each new one closes the last. The tips dialog is built from a layout once and refilled
 * on later calls, while the privacy dialog is built fresh each time on the activity passed in.
 */
package com.zenralio.e_lap.clap.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenralio.e_lap.R;

/**
 * 应用的提示对话框: 确认框、提示框和隐私政策框。
 * 确认按钮只调用传入的监听, 对话框由调用方用 dismissDialog() 关闭。
 */
public class ClapDialogUtils {

    /**
     * Every dialog except the privacy one is built on it; initDialogSure2 finishes it when it is
     * an Activity.
     */
    private Context mContext;

    /**
     * Single slot: showDialogSure dismisses whatever it holds before replacing it.
     */
    private AlertDialog mDialogSure;

    /**
     * Created on the first initDialogTips call; the two TextViews below are looked up once along
     * with it.
     */
    private Dialog mDialogTips;
    private TextView tipTextView;
    private TextView yesBtn;

    /**
     * Public so agreeClick can reach and dismiss it.
     */
    public Dialog mDialoPrivacy;

    public ClapDialogUtils(Context context) {
        this.mContext = context;
    }

    /**
     * 确认框: 返回键、点外部或取消按钮都会关闭
     */
    public void initDialogSure(String message, String yesText, String noText, View.OnClickListener yesClick) {
        // Cancelable, so back and outside taps close it too.
        showDialogSure(message, yesText, noText, yesClick, true, null);
    }

    /**
     * 必须处理的确认框(如强制更新): 返回键和点外部不能关闭, 取消按钮关闭对话框并结束当前页面。
     * noText 为空时不显示取消按钮, yesClick 为 null 时确认按钮不做任何事。
     */
    public void initDialogSure2(String message, String yesText, String noText, View.OnClickListener yesClick) {
        showDialogSure(message, yesText, noText, yesClick, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish so its window is not left on a finishing
                // activity.
                dismissDialog();
                // With a non-Activity context only the dialog closes.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    /**
     * 首页提示框: 只能通过两个按钮关闭, 取消按钮只关闭对话框
     */
    public void initDialogSureHome(String message, String yesText, String noText, View.OnClickListener yesClick) {
        // Not cancelable, but unlike initDialogSure2 the cancel button does not finish the page.
        showDialogSure(message, yesText, noText, yesClick, false, null);
    }

    /**
     * 新的确认框替换正在显示的那个。noClick 为 null 时取消按钮只关闭对话框。
     */
    private void showDialogSure(String message, String yesText, String noText, View.OnClickListener yesClick,
                                boolean cancelable, View.OnClickListener noClick) {
        // Closes a confirm dialog that is still showing, so two never stack.
        dismissDialog();
        // Null listeners here only keep the default dismiss until show; a null or empty noText
        // hides the cancel button.
        mDialogSure = new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(yesText, null)
                .setNegativeButton(noText, null)
                .setCancelable(cancelable)
                .create();
        mDialogSure.show();
        // 按钮在 show() 之后才存在; 换掉默认的点击即关闭
        mDialogSure.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(yesClick);
        // Without noClick the cancel button keeps AlertDialog's default dismiss.
        if (noClick != null) {
            mDialogSure.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(noClick);
        }
    }

    public void dismissDialog() {
        // Does nothing if no confirm dialog was made or it is already closed.
        if (mDialogSure != null && mDialogSure.isShowing()) {
            mDialogSure.dismiss();
        }
    }

    /**
     * 单按钮提示框, 不能用返回键关闭。leftClick 为 null 时按钮只关闭对话框。
     */
    public void initDialogTips(String message, String leftBtnText, View.OnClickListener leftClick) {
        // Built once per instance; later calls only refresh the text and the listener.
        if (mDialogTips == null) {
            mDialogTips = new Dialog(mContext, R.style.dialog);
            mDialogTips.setContentView(R.layout.dialog_tips);
            mDialogTips.setCanceledOnTouchOutside(false);
            mDialogTips.setCancelable(false);
            tipTextView = (TextView) mDialogTips.findViewById(R.id.tip_text);
            yesBtn = (TextView) mDialogTips.findViewById(R.id.tv_yes);
        }
        tipTextView.setText(message);
        yesBtn.setText(leftBtnText);
        // The button is a plain TextView, so a leftClick that is passed in must close the dialog
        // itself.
        if (leftClick != null) {
            yesBtn.setOnClickListener(leftClick);
        } else {
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialogTips();
                }
            });
        }
        // Calling show on a dialog already showing keeps one window, so repeat calls just update
        // it.
        mDialogTips.show();
    }

    public void dismissDialogTips() {
        if (mDialogTips != null && mDialogTips.isShowing()) {
            mDialogTips.dismiss();
        }
    }

    /**
     * 隐私政策框: 同意时调用 agreeClick(由它关闭 mDialoPrivacy), 不同意时关闭对话框并结束 activity。
     * 返回键和点外部不能关闭。
     */
    public void initDialogPrivacy(final Activity activity, View.OnClickListener agreeClick) {
        // Uses the activity argument, not mContext, and replaces mDialoPrivacy on every call.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("感谢您的信任！我们非常重视您的个人信息和隐私保护。请您在使用前仔细阅读《用户协议》和《隐私政策》，"
                        + "了解我们如何收集、使用和保护您的个人信息。您可以在“设置”中随时查看这些条款。"
                        + "点击“同意”即表示您已阅读并同意上述条款。")
                .setPositiveButton("同意", null)
                .setNegativeButton("不同意", null)
                .setCancelable(false)
                .create();
        mDialoPrivacy = dialog;
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(agreeClick);
        // Declining closes the dialog before finishing, so its window is gone first.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialoPrivacy.dismiss();
                activity.finish();
            }
        });
    }
}
