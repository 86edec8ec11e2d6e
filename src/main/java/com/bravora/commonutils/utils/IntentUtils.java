package com.bravora.commonutils.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

/**
 * Starting other apps: sharing files through the app's FileProvider, and starting an intent
 * without failing when no app handles it.
 */
public class IntentUtils {

    /**
     * A content URI for a file of the app's storage, through the FileProvider named
     * package + ".fileProvider".
     */
    public static Uri getImageContentUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    }

    /**
     * Offers the file to other apps with the system chooser; title may be "".
     */
    public static void shareFile(Context context, File file, String mimeType, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, getImageContentUri(context, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(context, Intent.createChooser(intent, TextUtils.isEmpty(title) ? null : title));
    }

    public static void shareImage(Context context, File file, String title) {
        shareFile(context, file, "image/*", title);
    }

    public static void shareVideo(Context context, File file, String title) {
        shareFile(context, file, "video/*", title);
    }

    /**
     * Starts the intent; returns false when no app can handle it.
     */
    public static boolean startActivity(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
