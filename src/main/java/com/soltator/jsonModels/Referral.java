/*
 * Referral link data: a claim link and a short link code.
 */
package com.soltator.jsonModels;

public class Referral {
    public String claim_link;
    public String short_link_code;
}
