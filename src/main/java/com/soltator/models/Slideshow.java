/*
 * A chapter content item type that adds no fields of its own.
 */
package com.soltator.models;

public class Slideshow extends ChapterContentItemBase {
}
