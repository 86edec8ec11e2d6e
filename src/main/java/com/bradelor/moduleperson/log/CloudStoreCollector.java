/*
 * Declares one counter hook per cloud-store page atop the common log collector contract.
 */
package com.bradelor.moduleperson.log;

import com.dalvafen.bussiness.LogCollector;

public interface CloudStoreCollector extends LogCollector {
    void packagePageCnt();
    void iotPageCnt();
    void exchangePageCn();
    void orderPageCnt();
    void detailPageCnt();
    void fBPageCnt();
    void descPageCnt();
}
