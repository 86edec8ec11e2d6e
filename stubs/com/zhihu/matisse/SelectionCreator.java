// Stand-in for the Matisse image picker: the settings of one pick. The system picker draws its
// own list, so the look settings (counting, thumbnail scale, preview, image engine) are kept but
// only the types, the single-type choice and the maximum count change the pick.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionCreator {
    private static final String TAG = "SelectionCreator";

    private final Activity mActivity;
    private final Set<MimeType> mMimeTypes;
    private boolean mShowSingleMediaType;
    private int mMaxSelectable = 1;
    private boolean mCountable;
    private float mThumbnailScale = 0.5f;
    private ImageEngine mImageEngine;
    private boolean mShowPreview = true;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        mActivity = activity;
        mMimeTypes = mimeTypes;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        mShowSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        mCountable = countable;
        return this;
    }

    /**
     * At most this many items; more than one lets the user pick several.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        mMaxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        mThumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    public SelectionCreator showPreview(boolean showPreview) {
        mShowPreview = showPreview;
        return this;
    }

    /**
     * Opens the picker; the activity gets the items in onActivityResult under requestCode (read
     * them with Matisse.obtainResult). Without a picker on the device nothing opens.
     */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = new String[mMimeTypes == null ? 0 : mMimeTypes.size()];
        int i = 0;
        boolean allImages = true;
        if (mMimeTypes != null) {
            for (MimeType type : mMimeTypes) {
                types[i++] = type.toString();
                allImages &= type.toString().startsWith("image/");
            }
        }
        if (types.length == 1) {
            intent.setType(types[0]);
        } else {
            intent.setType(allImages || mShowSingleMediaType ? "image/*" : "*/*");
            if (types.length > 1) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
            }
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectable > 1);
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no picker on this device: " + e.getMessage());
        }
    }
}
