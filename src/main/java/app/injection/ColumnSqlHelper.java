/*
 * Appends the column expression from RandomNumberSource.columnExpression to sb2, then returns a
 * new StringBuilder holding only str2, separate from sb2.
 */
package app.injection;

import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

public final class ColumnSqlHelper {
    public static StringBuilder appendColumn(String str, UserVintageUnified.CustomColumns customColumns, StringBuilder sb2, String str2) {
        sb2.append(RandomNumberSource.columnExpression(str, customColumns));
        return new StringBuilder().append(str2);
    }
}
