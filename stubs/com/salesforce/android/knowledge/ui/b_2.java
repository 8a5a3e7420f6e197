// Stand-in for the customer-service SDK's knowledge UI (not served): the scenes it navigates between.
package com.salesforce.android.knowledge.ui;

public enum b_2 {
    SCENE_NONE,
    SCENE_HOME,
    SCENE_ARTICLE_LIST,
    SCENE_ARTICLE_DETAIL,
    SCENE_SEARCH
}
