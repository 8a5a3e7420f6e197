/*
 * Base of chapter content items: their item type and a source string.
 */
package com.soltator.models;

import com.soltator.databasemanager.vivinomodels.Adventure;

public class ChapterContentItemBase {
    public Adventure.ItemType type;
    public String source;
}
