/* Stand-in for AndroidX Core's FileProvider (androidx.core.content.FileProvider): content:// Uris for the roots in res/xml/file_paths.xml, served by this provider. */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider {
    public static final String AUTHORITY = "com.dalrelor.backbench.fileprovider";
    // the names of file_paths.xml: cache-path, files-path and external-path, each with path "."
    private static final String[] ROOTS = {"cache", "files", "external"};

    // external: the storage root that holds the public Downloads folder
    private static File root(Context context, String name) {
        return canonical("cache".equals(name) ? context.getCacheDir() : "files".equals(name) ? context.getFilesDir()
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile());
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
    }

    // the longest root that holds the file, under AUTHORITY
    public static Uri getUriForFile(Context context, File file) {
        // The authority is fixed to AUTHORITY, while AndroidX's getUriForFile takes the authority
        // as an argument and reads its roots from the provider's XML meta-data.
        String path = canonical(file).getPath();
        String best = null, bestPath = null;
        for (String name : ROOTS) {
            String rootPath = root(context, name).getPath();
            if (path.startsWith(rootPath + "/") && (bestPath == null || rootPath.length() > bestPath.length())) {
                best = name;
                bestPath = rootPath;
            }
        }
        if (best == null) throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        String relative = path.substring(bestPath.length() + 1);
        return new Uri.Builder().scheme("content").authority(AUTHORITY)
                .encodedPath(Uri.encode(best) + "/" + Uri.encode(relative, "/")).build();
    }

    private File file(Uri uri) {
        String path = uri.getEncodedPath();
        int split = path.indexOf('/', 1);
        // A root name other than cache or files resolves to the external root, while AndroidX
        // throws IllegalArgumentException for an unknown root.
        File root = root(getContext(), Uri.decode(path.substring(1, split)));
        File file = canonical(new File(root, Uri.decode(path.substring(split + 1))));
        if (!file.getPath().startsWith(root.getPath() + "/")) throw new SecurityException("Resolved path jumped beyond configured root");
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = file(uri);
        String[] columns = projection != null ? projection : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        MatrixCursor.RowBuilder row = cursor.newRow();
        // Columns other than display name and size stay in the cursor with null values, while
        // AndroidX drops them from the result.
        for (String column : columns) {
            row.add(OpenableColumns.DISPLAY_NAME.equals(column) ? file.getName()
                    : OpenableColumns.SIZE.equals(column) ? (Object) file.length() : null);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = file(uri).getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1));
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return file(uri).delete() ? 1 : 0;
    }
}
