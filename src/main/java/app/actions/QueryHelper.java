package app.actions;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public final class QueryHelper {
	/**
	 * Applies the given ordering and row limit to the query and returns its single result.
	 *
	 * @param query the query builder to modify
	 * @param order the ordering passed along with the properties
	 * @param properties the properties to order by
	 * @param limit max rows to fetch
	 * @return the query's result
	 */
	public static Object runQuery(QueryBuilder query, String order, Property[] properties, int limit) {
		// The caller's builder is changed: field f is overwritten with limit and stays so if the
		// builder is reused.
		query.m(order, properties);
		query.f = limit;
		return query.p();
	}
}
