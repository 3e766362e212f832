/*
 * Turns a picked image's URI into a File. A file: URI maps straight to its path. A content: URI is
 * looked up through the content resolver. Any other scheme gives null, and so do a null cursor, an
 * absent column, no rows or a null value, so callers must check the result.
 */
package com.selnelix.romantictruelovephotoframe.view;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileUtils {

    /** The file behind a picked picture: a file: URI's path, or a content: URI's MediaStore DATA column; else null. */
    public static File getFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        if ("content".equals(uri.getScheme())) {
            // Asks for the DATA column only. The null check below is needed because
            // ContentResolver.query can return null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // A negative index means the provider has no DATA column. moveToFirst is false
                    // when the query matched no row.
                    if (column >= 0 && cursor.moveToFirst() && cursor.getString(column) != null) {
                        return new File(cursor.getString(column));
                    }
                } finally {
                    // Closed in finally so the cursor is also released on the early return above.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
