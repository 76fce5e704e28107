/*
 * Resolves an image Uri to a file path. Document Uris are sorted by provider authority: external
 * storage builds the path from the document id, while downloads and media look up the _data column
 * through getDataColumn. Other content Uris are queried directly and file Uris give their own
 * path; anything unresolved returns null.
 */
package com.zenralio.e_lap.clap.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 从相册等返回的Uri取得图片文件的路径
 */
public class GetPathUtil {

    /**
     * 支持 file:// 、content:// 和文档Uri(外部存储、下载、媒体库); 取不到时为null
     */
    public static String getPath(Context context, Uri uri) {
        // Checked first because document Uris also use the content scheme and would otherwise go
        // to the generic query.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // docId 如 "primary:DCIM/a.jpg"
                String[] split = docId.split(":");
                // Only the primary volume resolves; other volumes fall through to the final null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    // 'primary:DCIM/a.jpg' becomes the external storage root followed by
                    // '/DCIM/a.jpg'.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // The document id must be a number, or NumberFormatException leads to null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // docId 如 "image:38"
                String[] split = docId.split(":");
                // The type before ':' is not checked; the id after it, such as '38', is looked up
                // in the Images table.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File Uris already carry the path.
            return uri.getPath();
        }
        return null;
    }

    /**
     * 查询 _data 列
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            // Only the first row is read; a null cursor or no rows gives null.
            if (cursor != null && cursor.moveToFirst()) {
                // A provider without the _data column makes this throw IllegalArgumentException,
                // which reaches the caller.
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } finally {
            // Closed in finally, which also covers the early return.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
