/* Stand-in for the Baidu map SDK's MassTransitRouteResult: a result type of the route listener; the app plans no such route. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {

    MassTransitRouteResult(ERRORNO error) {
        super(error);
    }
}
