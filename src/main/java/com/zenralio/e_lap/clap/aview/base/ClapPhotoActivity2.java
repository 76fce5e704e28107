package com.zenralio.e_lap.clap.aview.base;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Photo picking with three slots: the picture chosen for slot index is saved on its own and its
 * path goes into paths[index]. An empty string marks an empty slot.
 */
public class ClapPhotoActivity2 extends ClapPhotoActivity {

    protected String[] paths = {"", "", ""};
    private int index;

    public void showDialog(Handler handler, ImageView iv, int index) {
        this.index = index;
        showDialog(handler, iv, "photo_" + index);
    }

    @Override
    protected void setPhoto(Bitmap bitmap) {
        super.setPhoto(bitmap);
        if (bitmap != null) {
            paths[index] = saveBmpToSd_path;
        }
    }
}
