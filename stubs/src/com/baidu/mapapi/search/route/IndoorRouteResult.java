/* Stand-in for the Baidu map SDK's IndoorRouteResult: a result type of the route listener; the app plans no such route. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {

    IndoorRouteResult(ERRORNO error) {
        super(error);
    }
}
