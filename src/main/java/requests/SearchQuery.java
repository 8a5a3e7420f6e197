package requests;

import app.network.BaseRequest;

/** A request for a wine search. */
public class SearchQuery extends BaseRequest<SearchQuery> {
}
