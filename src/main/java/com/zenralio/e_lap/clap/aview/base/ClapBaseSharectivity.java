/*
 * Takes a screenshot of the current activity, joins a background image below or beside it on a
 * worker thread, saves the result as a JPEG and opens the share UI with that file. share(top,
 * bottom) stores the dp offsets and checks storage permissions with request code 3. Once they are
 * granted, share2 runs, either from the check's callback or later from onRequestPermissionsResult.
 * share2 hands the capture to splicingBitmap, whose thread saves the file and posts to mHandler,
 * which shows the share UI and calls the presenter's submitShare. The share_product_* fields that
 * subclasses fill in are returned through ClapIBaseShare.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIBaseShare;
import com.zenralio.e_lap.clap.presenter.ClapBaseSharePresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageHelper;
import com.zenralio.e_lap.clap.util.ShareUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.x;

import publicjar.utils.Logger;
import publicjar.utils.PermissionUtils;

public class ClapBaseSharectivity extends ClapPhotoActivityPermission implements ClapIBaseShare {
    /**
     * mTop and mBottom keep the dp offsets from share so that share2 can still use them when it
     * runs later from a permission callback.
     */
    int mTop;
    int mBottom;
    protected  String share_img_path;
    ClapBaseSharePresenter baseSharePresenter;
    protected ImageView iv_search;
    protected String share_product_id ;
    protected String share_product_type;
    /**
     * Created during construction, so it handles messages on the UI thread. It ignores the message
     * content and only shares when a file exists at share_img_path; otherwise nothing is shown or
     * submitted.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (ImageHelper.Exist(share_img_path)){
                Logger.d(
                        "share_img_path",
                        "            "+share_img_path);
                ShareUtils.showShare(mContext, null, share_img_path, null);
                baseSharePresenter.submitShare();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed twice: once as the context and once as the ClapIBaseShare view.
        baseSharePresenter=new ClapBaseSharePresenter(this,this);
        x.view().inject(this);
        // Sets the inherited permissions_text field to the phone-storage label.
        permissions_text="手机存储";
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        iv_search = (ImageView) findViewById(R.id.iv_search);
        // Layouts without iv_search get no share button. When the view is present, it is turned
        // into a visible share icon.
        if (iv_search!=null){
            iv_search.setImageDrawable(getResources().getDrawable(R.drawable.clap_share));
            iv_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 56 and 0 are dp values for the top and bottom offsets; share2 converts them
                    // to pixels.
                    share(56,0);
                }
            });
            iv_search.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {

    }

    /**
     * 分享截屏
     */
    public void share(int top, int bottom) {
        mTop = top;
        mBottom = bottom;
        // Request code 3 must match the check in onRequestPermissionsResult, which is where a
        // requested outcome arrives.
        PermissionUtils.checkAndRequestMorePermissions(mContext, PERMISSIONS,
                3, new PermissionUtils.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        share2();
                    }
                });
    }
    public void share2(){
        // The stored dp offsets become pixels here, just before capture, so each device uses its
        // own screen density.
        int top = DensityUtil.dip2px(mContext,mTop);
        int bottom = DensityUtil.dip2px(mContext,mBottom);
        //截取Bitmap
        int mScreenWidth = DensityUtil.getScreenWidth(mContext);
        int mScreenHeight = DensityUtil.getScreenHeight(mContext);
        // The activity capture gets the pixel offsets, and the bitmap it returns is the input for
        // the splicing step.
        Bitmap bmp = ShareUtils.shotActivityNoBar(this, top, bottom);
        splicingBitmap(bmp);
    }

    /**
     * 给截图拼接背景图
     */
    public void splicingBitmap(final Bitmap bmp) {
        // Decoding, scaling, joining and writing to storage run off the UI thread. The share UI is
        // then shown back on the UI thread through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int bmp_width = bmp.getWidth();
                int bmp_height = bmp.getHeight();
                Bitmap bitmap_background = BitmapFactory.decodeResource(getResources(), R.drawable.share_qr_code);
                int background_width = bitmap_background.getWidth();
                int background_height = bitmap_background.getHeight();
                Bitmap bm = bitmap_background;
                // The background is scaled to the screenshot's width while keeping its aspect
                // ratio. For example, a 1080 px capture with a 720x400 background gives
                // 400*1080/720 = 600, so the background becomes 1080x600.
                if (background_width != bmp_width) {
                    // Multiplying before dividing keeps the integer result exact; dividing first
                    // would truncate the ratio.
                    int height = background_height * bmp_width / background_width;
                    bm = ShareUtils.zoomImg(bitmap_background, bmp_width, height);
                }
                Bitmap bitmap = ShareUtils.addBitmap(bmp, bm);
                String path = getPhotoFileName();
                // Saved at quality 100. The returned path goes into the field that the handler
                // reads.
                share_img_path=ImageHelper.saveBmpToSd(bitmap,path,100);
                // The message code 1 is not checked by handleMessage; the message only moves
                // control to the UI thread.
                mHandler.sendEmptyMessageDelayed(1, 1);
                // Only the joined bitmap is recycled, and only after saving. The handler works
                // with the saved file path, not the bitmap.
                bitmap.recycle();
            }
        }).start();
    }
    protected String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // 'IMG' is quoted, so it is literal text and names look like IMG_yyyyMMdd_HHmmss.jpg. Two
        // shares in the same second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }
    @Override
    public void onClick(View v) {
        // Matches the iv_search listener, so routing a click here shares with the same offsets.
        if(v.getId()==R.id.iv_search){
            share(56,0);
        }
    }

    /**
     * Both storage permissions are requested together, and the same array is used again when the
     * result arrives.
     */
    protected final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only results for code 3, the code used by share, are handled here.
        if (requestCode == 3) {
            PermissionUtils.onRequestMorePermissionsResult(mContext, PERMISSIONS,
                    new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {
                            share2();
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            // A plain denial shows a toast saying storage permission is needed,
                            // and no share happens.
                            Toast.makeText(mContext, "我们需要手机存储权限", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            Toast.makeText(mContext, "我们需要手机存储权限", Toast.LENGTH_SHORT).show();
                            // A denial with "don't ask again" also opens the dialog that leads to
                            // the app settings, since the system will not prompt again.
                            showToAppSettingDialog();
                        }
                    });
        }
    }

    @Override
    public String getProductId() {
        return share_product_id;
    }

    @Override
    public String getProductType() {
        return share_product_type;
    }
}
