// Stand-in for the Baidu search SDK's in-box place request (com.baidu.mapapi.search.poi).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLngBounds;

public class PoiBoundSearchOption {

    String mKeyword;
    LatLngBounds mBound;
    int mPageCapacity = 10;
    int mPageNum;

    public PoiBoundSearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public PoiBoundSearchOption bound(LatLngBounds bound) {
        mBound = bound;
        return this;
    }

    public PoiBoundSearchOption pageCapacity(int capacity) {
        mPageCapacity = capacity;
        return this;
    }

    public PoiBoundSearchOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }
}
