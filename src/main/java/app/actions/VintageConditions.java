package app.actions;

import com.soltator.databasemanager.vivinomodels.Vintage;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public final class VintageConditions {
	/**
	 * Builds a condition on the given property with the vintage's id.
	 *
	 * @param vintage the vintage whose id to use
	 * @param idProperty the column to compare
	 * @return the condition on {@code idProperty}
	 */
	public static WhereCondition vintageCondition(Vintage vintage, Property idProperty) {
		// vintage must not be null, or getId() throws NullPointerException before any condition is
		// built.
		return idProperty.eq(vintage.getId());
	}
}
