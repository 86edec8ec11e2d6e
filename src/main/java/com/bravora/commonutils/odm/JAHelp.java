/*
 * Typed model of the help section, filled by ODMUtil.initODM and reached through
 * JAODMManager.getJaHelp(). Each page holds a grid: the outer list orders the rows and each inner
 * list orders the items in that row. Unlike the add-device, config and general models, pages and
 * items have setters for some fields, so code can change a page's name, type or rows after
 * parsing.
 */
package com.bravora.commonutils.odm;

import java.util.List;

/**
 * The "help" section: help pages, each a list of rows of text or picture items.
 * Field names are the file's keys.
 */
public class JAHelp {
    private List<HelpsBean> helps;

    public List<HelpsBean> getHelps() {
        return helps;
    }

    public static class HelpsBean {
        private String name;
        private int helpType;
        private int separatorStyle;
        private List<List<RowsBean>> rows;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getHelpType() {
            return helpType;
        }

        public void setHelpType(int helpType) {
            this.helpType = helpType;
        }

        public int getSeparatorStyle() {
            return separatorStyle;
        }

        public List<List<RowsBean>> getRows() {
            return rows;
        }

        public void setRows(List<List<RowsBean>> rows) {
            this.rows = rows;
        }

        /**
         * Declared among the methods but filled like the other fields. It has no setter, and a
         * page without the key is not hidden, since the default is false.
         */
        private boolean hidden;

        /**
         * Whether the page is left out of the help list.
         */
        public boolean Hidden() {
            return hidden;
        }

        public static class RowsBean {
            private int type;
            private String value;
            /**
             * Size and colour are kept as the file's text and are not checked or converted here.
             */
            private String textSize;
            private String textColor;
            private String language;
            private boolean blod;
            private String inlineImage;
            /**
             * Both are 0 when the file gives no size for the inline image.
             */
            private int inlineImageWidth;
            private int inlineImageHeight;

            public int getType() {
                return type;
            }

            /**
             * Only type, value, textSize and textColor can be set after parsing; language, blod
             * and the inline image fields are read-only.
             */
            public void setType(int type) {
                this.type = type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getTextSize() {
                return textSize;
            }

            public void setTextSize(String textSize) {
                this.textSize = textSize;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }

            public String getLanguage() {
                return language;
            }

            public boolean isBlod() {
                return blod;
            }

            public String getInlineImage() {
                return inlineImage;
            }

            public int getInlineImageWidth() {
                return inlineImageWidth;
            }

            public int getInlineImageHeight() {
                return inlineImageHeight;
            }
        }
    }
}
