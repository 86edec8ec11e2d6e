/*
 * Declares counter hooks for help, feedback and suggestion actions atop the common log collector
 * contract.
 */
package com.bradelor.moduleperson.log;

import com.dalvafen.bussiness.LogCollector;

public interface HelpAndFeedBackCollector extends LogCollector {
    void HelpCat();
    void FeedbackCnt();
    void DoFeedbackCnt();
    void SuggestCnt();
    void DoSuggestCnt();
    void FBRecordCnt();
    void ViewRecordsCnt();
}
