/*
 * A country as the backend sends it; it adds nothing to Country.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Country;

public class CountryBackend extends Country {
}
