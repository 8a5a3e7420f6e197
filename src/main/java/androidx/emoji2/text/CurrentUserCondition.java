package androidx.emoji2.text;

import com.soltator.CoreApplication;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/** The condition that a user id column holds the signed-in user. */
public final class CurrentUserCondition {
    public static WhereCondition of(Property userIdProperty) {
        return userIdProperty.eq(CoreApplication.getCurrentUserId());
    }
}
