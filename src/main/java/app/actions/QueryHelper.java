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
		// The caller's builder is changed: the ordering and limit stay if the builder is reused.
		for (Property property : properties) query.orderCustom(property, order.trim());
		query.limit(limit);
		return query.unique();
	}
}
