package com.bradelor.moduleperson.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Resolves the resource names that the help configuration (JAHelp) carries instead of texts and
 * pictures.
 */
public class ResFormatUtil {

    /** Item type of the help configuration whose picture is named in the inline image field. */
    private static final String[] IMAGE_RES_TYPES = {"mipmap", "drawable"};

    private ResFormatUtil() {
    }

    /**
     * The string resource of that name in the app, or the name itself when there is none (the
     * configuration may hold plain text, and "-" marks a heading that leads nowhere).
     */
    public static String getResString(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            return name;
        }
        return context.getResources().getString(id);
    }

    /**
     * The id of the picture of that name, looked up among mipmaps first and then drawables; 0 when
     * there is none. The item type does not change the lookup.
     */
    public static int getIdMipmap(Context context, String name, int type) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        String resName = name;
        int dot = resName.lastIndexOf('.');
        if (dot > 0) {
            // "help_add.png" names the same picture as "help_add".
            resName = resName.substring(0, dot);
        }
        for (String resType : IMAGE_RES_TYPES) {
            int id = context.getResources().getIdentifier(resName, resType, context.getPackageName());
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }
}
