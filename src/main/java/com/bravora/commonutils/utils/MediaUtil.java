package com.bravora.commonutils.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

/**
 * Reading pictures from resources and facts of local video files.
 */
public class MediaUtil {

    /**
     * The picture of a drawable resource, decoded at its full size.
     */
    public static Bitmap getBitmapResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * The picture of a drawable resource scaled to the given height, keeping its proportions.
     */
    public static Bitmap getBitmapResource(Context context, int resId, int height) {
        Bitmap bitmap = getBitmapResource(context, resId);
        if (bitmap == null || height <= 0 || bitmap.getHeight() == 0) {
            return bitmap;
        }
        int width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static String metadata(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // release() declares IOException on newer platforms.
            }
        }
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The playing time of a video file in milliseconds, 0 when it cannot be read.
     */
    public static long getVideoDuration(String path) {
        return parseLong(metadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION));
    }

    /**
     * {width, height} of a video file, {0, 0} when they cannot be read.
     */
    public static int[] getVideoSize(String path) {
        int width = (int) parseLong(metadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = (int) parseLong(metadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        return new int[]{width, height};
    }

    /**
     * The duration of the video track of a file in milliseconds, 0 when it has none.
     */
    public static long getVideoTrackDuration(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            int index = selectTrack(extractor, false);
            if (index < 0) {
                return 0;
            }
            MediaFormat format = extractor.getTrackFormat(index);
            return format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) / 1000 : 0;
        } catch (Exception e) {
            return 0;
        } finally {
            extractor.release();
        }
    }

    /**
     * The index of the first audio (audio true) or video track of the extractor, -1 when none.
     */
    public static int selectTrack(MediaExtractor extractor, boolean audio) {
        String prefix = audio ? "audio/" : "video/";
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }
}
