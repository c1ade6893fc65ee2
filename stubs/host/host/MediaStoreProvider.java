package host;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Files.FileColumns;
import android.provider.MediaStore.MediaColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Android's MediaStore provider (authority "media"), which Robolectric lacks. One
 * in-memory SQLite "files" table with MediaStore's column names; content://media/external/images,
 * video and audio are its rows of media_type 1, 3 and 2, content://media/external/file all rows.
 * An insert describes a real file by _data (or relative_path + _display_name under the external
 * storage folder); the columns not given are read from that file, which an insert creates when it
 * is missing. A delete also deletes the file; a row whose file is deleted otherwise is dropped at the
 * next query. The thumbnails tables are empty, as on a device that has cached none.
 * Register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER, duration INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
                + " relative_path TEXT, width INTEGER, height INTEGER, album TEXT, artist TEXT, is_pending INTEGER DEFAULT 0)");
        return true;
    }

    /** media_type of content://media/<volume>/<kind>/..., or null for the "file" collection. */
    private static Integer mediaType(Uri uri) {
        String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
        switch (kind) {
            case "images": return FileColumns.MEDIA_TYPE_IMAGE;
            case "audio": return FileColumns.MEDIA_TYPE_AUDIO;
            case "video": return FileColumns.MEDIA_TYPE_VIDEO;
            case "file": return null;
            default: throw new IllegalArgumentException("unknown MediaStore uri " + uri);
        }
    }

    private static String where(Uri uri, String selection, List<String> args, String[] selectionArgs) {
        List<String> clauses = new ArrayList<>();
        Integer type = mediaType(uri);
        if (type != null) {
            clauses.add(FileColumns.MEDIA_TYPE + " = " + type);
        }
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            clauses.add("_id = " + last);
        }
        if (selection != null && !selection.isEmpty()) {
            clauses.add("(" + selection + ")");
            if (selectionArgs != null) {
                args.addAll(java.util.Arrays.asList(selectionArgs));
            }
        }
        return clauses.isEmpty() ? null : String.join(" AND ", clauses);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().contains("thumbnails")) {
            return new MatrixCursor(projection);
        }
        try (Cursor rows = db.query("files", new String[] {"_id", MediaColumns.DATA}, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                if (!new File(rows.getString(1)).exists()) {
                    db.delete("files", "_id = ?", new String[] {rows.getString(0)});
                }
            }
        }
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, args, selectionArgs);
        // Rows with is_pending = 1 are returned like any other here. The platform MediaStore
        // leaves pending items out of queries unless the caller asks for them.
        return db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues given) {
        ContentValues values = new ContentValues(given);
        Integer type = mediaType(uri);
        File file;
        if (values.getAsString(MediaColumns.DATA) != null) {
            file = new File(values.getAsString(MediaColumns.DATA));
        } else {
            String relative = values.getAsString(MediaColumns.RELATIVE_PATH);
            File dir = new File(Environment.getExternalStorageDirectory(), relative == null ? "" : relative);
            file = new File(dir, values.getAsString(MediaColumns.DISPLAY_NAME));
            values.put(MediaColumns.DATA, file.getPath());
        }
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        String name = file.getName();
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        putIfAbsent(values, MediaColumns.DISPLAY_NAME, name);
        putIfAbsent(values, MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        putIfAbsent(values, MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        if (type == null) {
            String mime = String.valueOf(values.getAsString(MediaColumns.MIME_TYPE));
            type = mime.startsWith("image/") ? FileColumns.MEDIA_TYPE_IMAGE : mime.startsWith("audio/") ? FileColumns.MEDIA_TYPE_AUDIO : mime.startsWith("video/") ? FileColumns.MEDIA_TYPE_VIDEO : FileColumns.MEDIA_TYPE_NONE;
        }
        values.put(FileColumns.MEDIA_TYPE, type);
        putIfAbsent(values, MediaColumns.SIZE, file.length());
        putIfAbsent(values, MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        putIfAbsent(values, MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        File parent = file.getAbsoluteFile().getParentFile();
        putIfAbsent(values, MediaColumns.BUCKET_ID, (long) parent.getPath().toLowerCase().hashCode());
        putIfAbsent(values, MediaColumns.BUCKET_DISPLAY_NAME, parent.getName());
        long id = db.insertOrThrow("files", null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    private static void putIfAbsent(ContentValues values, String key, Object value) {
        if (!values.containsKey(key) && value != null) {
            if (value instanceof Long) {
                values.put(key, (Long) value);
            } else {
                values.put(key, value.toString());
            }
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        // Only the row changes here: new _data, relative_path or _display_name values neither move
        // nor rename the file. The platform MediaStore moves the file when relative_path or
        // _display_name is updated.
        int count = db.update("files", values, where(uri, selection, args, selectionArgs), args.toArray(new String[0]));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /** Android 11's write and delete requests: the PendingIntent of the system's confirmation screen. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        // Any method name gets the same answer here, and arg and extras are ignored. The wrapped
        // intent carries only the method name as its action, so sending it writes or deletes
        // nothing, unlike the platform's confirmation requests.
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(method), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, args, selectionArgs);
        String[] whereArgs = args.toArray(new String[0]);
        try (Cursor cursor = db.query("files", new String[] {MediaColumns.DATA}, where, whereArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
        }
        int count = db.delete("files", where, whereArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[] {MediaColumns.DATA}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        // For a collection URI this gives the first matching row's MIME type, or null when there
        // are no rows. The platform MediaStore answers a directory type for collections.
        try (Cursor cursor = query(uri, new String[] {MediaColumns.MIME_TYPE}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
