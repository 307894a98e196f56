/*
 * Resolves an image Uri to a readable local path. File Uris, and any other non-content scheme, use
 * the Uri path directly. Content Uris from the media documents provider or MediaStore are looked
 * up for a DATA column path, which is used only if that file can be read. Every other case, or a
 * failed lookup, streams the content into cache/photo under its display name and returns the
 * copy's path.
 */
package net.quarelin.hes.files.util_single;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册、裁剪等返回的图片 Uri 转成本地文件路径
 */
public class getPhotoFromPhotoAlbum {
    private static final String TAG = "getPhotoFromPhotoAlbum";

    private getPhotoFromPhotoAlbum() {
    }

    /**
     * 图片 Uri 对应的本地文件路径。file:// 直接取路径；媒体库中的图片取其文件路径；
     * 其他内容（或取不到路径时）复制到应用缓存目录，返回副本路径。
     *
     * @return 文件路径，无法读取时返回空字符串
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath() == null ? "" : uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Any non-content scheme is treated like a file Uri: its path is returned unchecked.
            return uri.getPath() == null ? "" : uri.getPath();
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // 形如 image:123
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // The type before the colon is not checked; the part after it is looked up as an ID in
            // the external images table.
            if (split.length == 2) {
                path = dataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
        } else if (MediaStore.AUTHORITY.equals(uri.getAuthority())) {
            path = dataColumn(context, uri, null, null);
        }
        // A DATA path that cannot be read falls through to copying.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    @SuppressWarnings("deprecation")
    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "query " + uri + ": " + e);
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = displayName(context, uri);
        File dir = new File(context.getCacheDir(), "photo");
        // If the cache subfolder cannot be created, the result is "".
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // A file with the same display name is overwritten, so two copies with one name share a
        // path.
        File file = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return "";
            }
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read returns -1.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "copy " + uri + ": " + e);
            return "";
        }
    }

    /** 文件名（保留扩展名，上传时按扩展名取文件类型） */
    private static String displayName(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                name = index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "name " + uri + ": " + e);
        }
        // Without a usable name, a timestamped .jpg name is used.
        if (name == null || name.isEmpty()) {
            name = "photo_" + System.currentTimeMillis() + ".jpg";
        }
        // Turns both slashes and backslashes into underscores, so "a/b.jpg" becomes "a_b.jpg" and
        // the copy stays directly in the photo folder.
        return name.replaceAll("[/\\\\]", "_");
    }
}
