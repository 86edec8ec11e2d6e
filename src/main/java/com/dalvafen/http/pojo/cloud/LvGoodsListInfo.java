/*
 * Wraps the goods reply in a nested DataBean whose only field is a list of LvGoodInfo. DataBean
 * has a getter but no setter, and both data and the list are null until filled.
 */
package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Goods of the LinkVisual cloud.
 */
public class LvGoodsListInfo extends BaseInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The goods on offer.
     */
    public static class DataBean {
        private List<LvGoodInfo> list;

        public List<LvGoodInfo> getList() {
            return list;
        }
    }
}
