package com.dalvafen.device.utils;

import java.nio.charset.Charset;

/**
 * Limits of text fields counted in bytes (UTF-8), so a name fits what the device and the server
 * store.
 */
public class LimitStringTool {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * A text cut back to the limit and where the cursor goes after the cut.
     */
    public static class LimitString {
        private final String text;
        private final int selectPosition;

        LimitString(String text, int selectPosition) {
            this.text = text;
            this.selectPosition = selectPosition;
        }

        public int getSelectPosition() {
            return selectPosition;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public static int byteCount(String text) {
        return text == null ? 0 : text.getBytes(UTF_8).length;
    }

    public static boolean isMoreThanLimitCount(String text, int limit) {
        return byteCount(text) > limit;
    }

    /**
     * Called from onTextChanged: count characters at start replaced before. When the text is past
     * the limit, the characters just typed are cut from their end until it fits.
     *
     * @return the cut text and cursor, null when the text is within the limit
     */
    public static LimitString limitByteCount(String text, int start, int before, int count, int limit) {
        if (text == null || byteCount(text) <= limit) {
            return null;
        }
        int insertStart = Math.max(0, Math.min(start, text.length()));
        int insertEnd = Math.max(insertStart, Math.min(start + count, text.length()));
        String head = text.substring(0, insertStart);
        String inserted = text.substring(insertStart, insertEnd);
        String tail = text.substring(insertEnd);
        while (!inserted.isEmpty() && byteCount(head + inserted + tail) > limit) {
            int cut = inserted.offsetByCodePoints(inserted.length(), -1);
            inserted = inserted.substring(0, cut);
        }
        String out = head + inserted + tail;
        // Text that was already too long before this edit is cut from its end.
        while (!out.isEmpty() && byteCount(out) > limit) {
            out = out.substring(0, out.offsetByCodePoints(out.length(), -1));
        }
        return new LimitString(out, Math.min(head.length() + inserted.length(), out.length()));
    }
}
