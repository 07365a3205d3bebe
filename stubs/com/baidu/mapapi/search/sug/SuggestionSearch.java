// Stand-in for the Baidu search SDK's suggestion search (com.baidu.mapapi.search.sug). There is no
// search service in this build: each request answers its listener on the main thread with an empty
// result (error RESULT_NOT_FOUND, no suggestions).
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchAnswers;

public class SuggestionSearch extends SearchAnswers<OnGetSuggestionResultListener> {

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        setListener(listener);
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        return answer(l -> l.onGetSuggestionResult(new SuggestionResult()));
    }
}
