/*
 * Scans QR codes, either live through the camera view or from an image picked in the gallery, and
 * opens the app screen each code points to. Camera results are handed to a ClapScanPresenter;
 * setData then receives a ClapQrBean and switches on its app_page to open the matching screen.
 * Gallery images are decoded on a background thread, and the text goes to next(), which routes by
 * substring markers without the presenter. Camera start and stop follow onStart and onStop. The
 * flashlight flag is_light is shared by the toggle in onClick and the reset in onStop.
 */
package com.zenralio.e_lap.clap.aview.qrcode;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapPhotoActivityPermission;
import com.zenralio.e_lap.clap.aview.base.MyWebView;
import com.zenralio.e_lap.clap.aview.forum.ClapForumDataActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumHomeActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.live.ClapTVHomeActivity;
import com.zenralio.e_lap.clap.aview.live.activity.ClapActivityListActivity;
import com.zenralio.e_lap.clap.aview.live.activity.ClapLiveActivityDataActivity;
import com.zenralio.e_lap.clap.aview.my.activity.ClapMyActivityListActivity;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsAddActivity;
import com.zenralio.e_lap.clap.aview.my.coupons.ClapMyCouponsListActivity;
import com.zenralio.e_lap.clap.aview.my.kids.ClapMyKidsActivity;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageListActivity;
import com.zenralio.e_lap.clap.aview.my.mystore.ClapMyStoreActivity2;
import com.zenralio.e_lap.clap.aview.my.news.ClapMyNewsListActivity;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataMyActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataScanActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherListActivity2;
import com.zenralio.e_lap.clap.aview.my.tips.ClapMyTipsListActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.aview.store.ClapStoreHomeToy;
import com.zenralio.e_lap.clap.bean.ClapQrBean;
import com.zenralio.e_lap.clap.presenter.ClapScanPresenter;
import com.zenralio.e_lap.clap.util.GetPathUtil;
import com.zenralio.e_lap.clap.util.SP;

import publicjar.utils.PermissionUtils;
import publicjar.utils.ToastUtil;

/**
 * Acts as the scanner view's delegate, receiving both scan results and camera errors. It is also
 * the click listener for the back, gallery and flashlight buttons.
 */
public class TestScanActivity extends ClapPhotoActivityPermission implements QRCodeView.Delegate,View.OnClickListener {
    private static final String TAG = TestScanActivity.class.getSimpleName();
    private QRCodeView mQRCodeView;
    private ImageView flashlight;
    /**
     * True while the torch is on. onClick reads it to decide which way to toggle, and onStop
     * clears it together with the icon.
     */
    private boolean is_light=false;
    private ClapScanPresenter presenter;
    /**
     * Holds the last bean passed to setData. The cast there means any other object type throws
     * ClassCastException.
     */
    private ClapQrBean data;
    /**
     * The same code ties the chooser launched in onClick to its branch in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    /**
     * Written on the UI thread in onActivityResult and read by the background decode. When the
     * result intent is null it keeps whatever value it had before.
     */
    private String picturePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_scan);


        // The view is kept as a QRCodeView but cast to ZXingView, so the layout must hold a
        // ZXingView under this id.
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);

        (( Button) findViewById(R.id.button_back)).setOnClickListener(this);
        (( Button) findViewById(R.id.button_function)).setOnClickListener(this);
        flashlight=(ImageView) findViewById(R.id.flashlight);
        flashlight.setOnClickListener(this);
        // Asks for the base class's PERMISSIONS with request code 3, which
        // onRequestPermissionsResult checks. The success callback is empty because the camera is
        // started in onStart, not here.
        PermissionUtils.checkAndRequestMorePermissions(mContext, PERMISSIONS, 3,
                new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, including on return from a screen opened by a
        // scan. That restarts the recognition that onScanQRCodeSuccess stopped.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        // Resetting the flag and icon here keeps the button in the off state when onStart starts
        // the camera again.
        mQRCodeView.stopCamera();
        is_light=false;
        flashlight.setImageResource(R.drawable.clap_light_open);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view before the base class tears the activity down.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        setTopBarColor(R.color.black);
        // onScanQRCodeSuccess calls the presenter, so it must be created before any scan result is
        // delivered.
        presenter=new ClapScanPresenter(this,this);
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Gives a 200 millisecond buzz as feedback that a code was read.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "扫码成功 result:" + result);
        vibrate();
        // Recognition is stopped so the same code is not read again while the presenter handles
        // this one. onStart begins it again when the scanner is shown.
        mQRCodeView.stopSpot();
        // The raw decoded text is passed unchanged; the presenter does any parsing.
        presenter.loadUrl(result);
    }

    @Override
    public void setData(Object data) {
        // App_page values not listed below do nothing, so the scanner stays open with recognition
        // stopped until onStart runs again. For example, "my_coupon" opens the coupon list, while
        // "my" only closes the scanner.
        this.data= (ClapQrBean) data;
        switch (this.data.app_page) {
            case "index":
                myStartActivity(ClapHamburgerActivity.class);
                break;
            case "my":
                finish();
                break;
            case "my_course"://我的课程
                intent = new Intent(this, ClapMyStoreActivity2.class);
                myStartActivity(intent);
                break;
            case "my_order_list"://我的订单
                intent = new Intent(this, ClapMyOrderListActivity.class);
                myStartActivity(intent);
                break;
            case "my_activity_list"://我的活动
                intent = new Intent(this, ClapMyActivityListActivity.class);
                myStartActivity(intent);
                break;
            case "my_new_list": //我的消息
                intent = new Intent(this, ClapMyNewsListActivity.class);
                myStartActivity(intent);
                break;
            case "my_teacher": //我的老师
                // With no teacher_id saved in user info, the teacher list is opened so one can be
                // chosen. Otherwise the user's own teacher page opens with is_my set to true.
                if (TextUtils.isEmpty(SP.loadUserInfo(this, "teacher_id", ""))) {
                    intent = new Intent(this, ClapTeacherListActivity2.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, ClapTeacherDataMyActivity.class);
                    intent.putExtra("is_my",true);
                    myStartActivity(intent);
                }
                break;
            case "my_msg_list": //我的信息
                intent = new Intent(this, ClapMyMessageListActivity.class);
                myStartActivity(intent);
                break;
            case "my_tip_list": //我的通告
                intent = new Intent(this, ClapMyTipsListActivity.class);
                myStartActivity(intent);
                break;
            case "my_collection":
                intent = new Intent(this, ClapMyStoreActivity2.class);
                intent.putExtra("is_collection",true);
                myStartActivity(intent);
                break;
            case "my_coupon": //我的优惠券
                intent = new Intent(this, ClapMyCouponsListActivity.class);
                myStartActivity(intent);
                break;
            case "binding_teacher"://绑定老师
                intent = new Intent(this, ClapTeacherDataScanActivity.class);
                // This case and the later ones read fields from data.parameter, so the bean must
                // carry a parameter object for these pages.
                intent.putExtra("teacher_id",this.data.parameter.teacher_uniqid);
                startActivity(intent);
                break;
            case "receive_coupon":
                intent = new Intent(this, ClapMyCouponsAddActivity.class);
                intent.putExtra("param",this.data.parameter.code);
                startActivity(intent);
                break;
            case "my_kid":
                intent = new Intent(mContext, ClapMyKidsActivity.class);
                intent.putExtra("is_ara",false);
                myStartActivity(intent);
                break;
            case "product_course":
                intent = new Intent(mContext, ClapTVHomeActivity.class);
                startActivity(intent);
                break;
            case "product_list":
                intent = new Intent(mContext, ClapStoreHomeToy.class);
                intent.putExtra("is_store",false);
                startActivity(intent);
                break;
            case "product_info":
                // The product screen builds its own intent from the product id and type, so the
                // shared intent field is left untouched.
                ClapProductDataActivity.startActivity(mContext,this.data.parameter.product_id,this.data.parameter.product_type);
                break;
            case "chatroom_list":
                intent = new Intent(mContext, ClapTVHomeActivity.class);
                intent.putExtra("is_live",true);
                startActivity(intent);
                break;
            case "forum_index":
                intent = new Intent(mContext, ClapForumHomeActivity.class);
                startActivity(intent);
                break;
            case "activity_list":
                intent = new Intent(mContext, ClapActivityListActivity.class);
                startActivity(intent);
                break;
            case "activity_info":
                intent = new Intent(mContext, ClapLiveActivityDataActivity.class);
                intent.putExtra("activity_id",this.data.parameter.activity_id);
                startActivity(intent);
                break;
            case "questionnaire":
                // Questionnaires open in the in-app web view, using the URL and title carried in
                // the code.
                intent = new Intent(mContext, MyWebView.class);
                intent.putExtra("url",this.data.parameter.url);
                intent.putExtra("title",this.data.parameter.title);
                startActivity(intent);
                break;
            case "forum_info":
                intent=new Intent(mContext, ClapForumDataActivity.class);
                intent.putExtra("param",this.data.parameter.posting_id);
                startActivity(intent);
                break;
        }

    }


    /**
     * Routes text decoded from a gallery image by checking markers in order. Text containing
     * "{index}" or "{teacher_vip}" only closes the scanner, even if it also holds
     * "{teacher_info}". Text with "{teacher_info}" opens the teacher screen with the whole text as
     * teacher_url. Anything else is passed as the coupon code to the add-coupon screen.
     */
    public void next(String url) {
        if (url.contains("{index}")||url.contains("{teacher_vip}")){
            // nothing to open for these codes, just close the scanner
        }else if (url.contains("{teacher_info}")) {
            Intent intent = new Intent(this, ClapTeacherDataScanActivity.class);
            intent.putExtra("teacher_url", url);
            intent.putExtra("is_my", true);
            startActivity(intent);
        }else {
            //绑定优惠券
            Intent intent = new Intent(this, ClapMyCouponsAddActivity.class);
            intent.putExtra("param",url);
            startActivity(intent);
        }
        // Every branch ends here, so the scanner always closes after a gallery result is handled.
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
        // Only reports the failure; the camera is not retried until the next onStart.
        ToastUtil.showToast(this, "打开相机出错");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.button_function: //选择二维码图片
                // Asks any app that can supply an image, shown through a chooser. The result comes
                // back to onActivityResult with request code 666.
                Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
                innerIntent.setType("image/*");
                Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
                startActivityForResult(wrapperIntent, REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
                break;
            case R.id.flashlight:
                // Flips the torch and swaps the icon to match the new state.
                if (is_light){
                    is_light=false;
                    mQRCodeView.closeFlashlight();
                    flashlight.setImageResource(R.drawable.clap_light_open);
                }else {
                    is_light=true;
                    mQRCodeView.openFlashlight();
                    flashlight.setImageResource(R.drawable.clap_light_close);
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan rectangle is shown again for every result, cancelled ones included, before the
        // result code is checked.
        mQRCodeView.showScanRect();
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY:
                    // A null intent skips the path lookup, so decoding runs on the previous
                    // picturePath.
                    if (data != null) {
                        picturePath= GetPathUtil.getPath(this,data.getData());
                    }
                    // Decoding runs off the main thread. onPostExecute runs back on the UI thread,
                    // which is where next() and the Toast need to run.
                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... params) {
                            return QRCodeDecoder.syncDecodeQRCode(picturePath);
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            // An empty or null decode means no QR code was found in the image.
                            // Only a non-empty result is routed through next().
                            if (TextUtils.isEmpty(result)) {
                                Toast.makeText(TestScanActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
                            } else {
                                next(result);
                            }
                        }
                    }.execute();
                    break;
                default:break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request made in onCreate with code 3 is handled; other codes are ignored.
        if (requestCode == 3) {
            PermissionUtils.onRequestMorePermissionsResult(mContext, PERMISSIONS,
                    new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            // A plain refusal only shows a message, and the system dialog can ask
                            // again next time.
                            Toast.makeText(mContext, "我们需要相机和相册权限", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            Toast.makeText(mContext, "我们需要相机和相册权限", Toast.LENGTH_SHORT).show();
                            // When the user has refused and chosen not to be asked again, the
                            // system will not prompt. The base class dialog is the remaining route
                            // to grant camera and gallery access.
                            showToAppSettingDialog();

                        }
                    });
        }
    }
}
