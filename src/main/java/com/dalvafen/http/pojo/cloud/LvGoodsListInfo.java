package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;
import java.util.List;

/**
 * Goods of the LinkVisual cloud.
 */
public class LvGoodsListInfo extends BaseInfo {

    private List<LvGoodInfo> data;

    public List<LvGoodInfo> getData() {
        return data;
    }

    public void setData(List<LvGoodInfo> data) {
        this.data = data;
    }
}
