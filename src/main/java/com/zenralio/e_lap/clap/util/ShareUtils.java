/*
 * Shares a local image to WeChat or QQ through ShareSDK, and offers bitmap helpers for building
 * that image: capture the window below the status bar, scale it, and stack two bitmaps. showShare
 * either shares straight to a named platform or opens a chooser whose row index maps into two
 * parallel arrays. share() then builds image-type params and wraps the caller's listener, so a
 * toast shows before the caller hears the result. shotActivityNoBar recycles its temporary
 * full-window capture once a cropped copy exists.
 */
package com.zenralio.e_lap.clap.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 截屏分享: 截图、拼图, 通过ShareSDK把图片分享到微信或QQ
 */
public class ShareUtils {

    /**
     * PLATFORM_NAMES and PLATFORM_LABELS are parallel: the dialog shows the label at index i and
     * shares to the name at the same index. Both must keep the same order and length.
     */
    private static final String[] PLATFORM_NAMES = {Wechat.NAME, QQ.NAME};
    private static final String[] PLATFORM_LABELS = {"微信", "QQ"};

    /**
     * 分享本地图片
     *
     * @param platform  平台名(Wechat.NAME、QQ.NAME), 为null时先让用户选择平台
     * @param imagePath 图片的本地路径
     * @param listener  分享结果回调, 可为null
     */
    public static void showShare(final Context context, String platform, final String imagePath,
                                 final PlatformActionListener listener) {
        // A non-null platform skips the dialog and goes to ShareSDK.getPlatform unchanged.
        if (platform != null) {
            share(context, platform, imagePath, listener);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(PLATFORM_LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row: 0 for 微信 gives Wechat.NAME, 1 for QQ gives
                        // QQ.NAME.
                        share(context, PLATFORM_NAMES[which], imagePath, listener);
                    }
                })
                .show();
    }

    private static void share(final Context context, String name, String imagePath, final PlatformActionListener listener) {
        final Platform plat = ShareSDK.getPlatform(name);
        // The label is used only in the install-client toast; any name other than QQ.NAME is
        // labelled 微信.
        final String label = QQ.NAME.equals(name) ? "QQ" : "微信";
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(imagePath);
        // 结果先告诉用户, 再交给调用方的 listener
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onComplete(platform, action, res);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                // isClientValid separates a missing client app, which gets a prompt such as
                // 请先安装QQ客户端, from other share failures.
                Toast.makeText(context, plat.isClientValid() ? "分享失败" : "请先安装" + label + "客户端", Toast.LENGTH_LONG).show();
                if (listener != null) {
                    listener.onError(platform, action, t);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onCancel(platform, action);
                }
            }
        });
        plat.share(sp);
    }

    /**
     * 截取当前页面, 去掉状态栏, 再去掉顶部 top 和底部 bottom 像素
     */
    public static Bitmap shotActivityNoBar(Activity activity, int top, int bottom) {
        View view = activity.getWindow().getDecorView();
        // Draws the whole decor view, status bar included, into a full-size ARGB_8888 bitmap. The
        // view must already be laid out, because a width or height of 0 makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        // 状态栏高度
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // Example: frame.top 72 and top 100 give y 172; with a 1920 px window and bottom 150, the
        // crop height is 1920 - 172 - 150 = 1598.
        int y = frame.top + top;
        Bitmap shot = Bitmap.createBitmap(bmp, 0, y, bmp.getWidth(), bmp.getHeight() - y - bottom);
        // createBitmap can hand back the source itself when the crop covers all of it, so the full
        // capture is recycled only when a separate copy was made.
        if (shot != bmp) {
            bmp.recycle();
        }
        return shot;
    }

    /**
     * 把图片缩放到指定宽高
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // filter=true smooths the result; the aspect ratio is not kept, so the caller chooses both
        // sizes.
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }

    /**
     * 上下拼接两张图片, first 在上
     */
    public static Bitmap addBitmap(Bitmap first, Bitmap second) {
        // The result is as wide as the wider image, and the narrower one stays left-aligned over
        // transparent pixels. Example: 720x400 over 1080x300 gives 1080x700, with second drawn
        // from y=400.
        int width = Math.max(first.getWidth(), second.getWidth());
        int height = first.getHeight() + second.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        return result;
    }
}
