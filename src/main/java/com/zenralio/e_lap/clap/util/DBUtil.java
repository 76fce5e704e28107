/*
 * Copies the bundled region database out of assets into the app's databases directory once. A
 * finished copy is never repeated; a failed one deletes the partial file, so the next call starts
 * over rather than finding a truncated database in place.
 */
package com.zenralio.e_lap.clap.util;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 省市区数据库
 */
public class DBUtil {

    public static final String CITY_DB_NAME = "region.db";

    /**
     * 第一次使用时把 assets/region.db 复制到应用的数据库目录, 已存在时不再复制
     */
    public static void copyCityDB(Context context) {
        File dbFile = context.getDatabasePath(CITY_DB_NAME);
        if (dbFile.exists()) {
            return;
        }
        // On a fresh install the databases directory may not exist yet.
        dbFile.getParentFile().mkdirs();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(CITY_DB_NAME);
            fos = new FileOutputStream(dbFile);
            // Copies in 1024-byte chunks; read returns -1 at the end of the asset.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            fos.close();
            // Nulled after closing so the catch does not close them again.
            fos = null;
            is.close();
            is = null;
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(fos);
            closeQuietly(is);
            dbFile.delete();
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
