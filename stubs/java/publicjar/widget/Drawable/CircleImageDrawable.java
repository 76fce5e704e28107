// Stand-in for publicjar (the maker's helper jar, not served): draws a bitmap cropped to a circle.
package publicjar.widget.Drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleImageDrawable extends Drawable {
    private final Paint mPaint;
    private final Bitmap mBitmap;
    private final int mDiameter;

    public CircleImageDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        mDiameter = Math.min(bitmap.getWidth(), bitmap.getHeight());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // 取图片中间的正方形, 缩放到绘制区域
        float scale = Math.min(bounds.width(), bounds.height()) / (float) mDiameter;
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(mBitmap.getWidth() - mDiameter) / 2f, -(mBitmap.getHeight() - mDiameter) / 2f);
        matrix.postScale(scale, scale);
        matrix.postTranslate(bounds.left, bounds.top);
        mPaint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.left + radius, bounds.top + radius, radius, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mDiameter;
    }

    @Override
    public int getIntrinsicHeight() {
        return mDiameter;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
