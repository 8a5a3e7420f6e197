/*
 * Declares no fields or methods, so it carries no reply data.
 */
package com.soltator.jsonModels;

public class NetPromoterPrompt {
}
