/*
 * Holds a parsed bucket listing as three nested beans: the outer object wraps ListBucketResult,
 * which holds the CommonPrefixes list, each entry carrying one Prefix string. The fields keep the
 * capitalised names of the listing's elements, and every getter and setter only reads or writes
 * its field.
 */
package com.bradelor.moduleperson.pojo;

import java.util.List;

/**
 * An OBS bucket listing (ListBucketResult, converted from XML to JSON) whose common prefixes are
 * the folders of the listed catalogue.
 */
public class ObsCateInfo {

    private ListBucketResultBean ListBucketResult;

    public ListBucketResultBean getListBucketResult() {
        return ListBucketResult;
    }

    public void setListBucketResult(ListBucketResultBean listBucketResult) {
        this.ListBucketResult = listBucketResult;
    }

    public static class ListBucketResultBean {

        /**
         * Null until set, so a listing read without prefixes has to be checked before it is
         * iterated.
         */
        private List<CommonPrefixesBean> CommonPrefixes;

        public List<CommonPrefixesBean> getCommonPrefixes() {
            return CommonPrefixes;
        }

        public void setCommonPrefixes(List<CommonPrefixesBean> commonPrefixes) {
            this.CommonPrefixes = commonPrefixes;
        }

        public static class CommonPrefixesBean {

            private String Prefix;

            public String getPrefix() {
                return Prefix;
            }

            public void setPrefix(String prefix) {
                this.Prefix = prefix;
            }
        }
    }
}
