package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.vivinomodels.Grape;

/** The answer of grapes/{id}: the grape itself. */
public class GrapeDeepdive extends Grape {
}
