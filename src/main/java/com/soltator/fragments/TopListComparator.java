package com.soltator.fragments;

import com.soltator.databasemanager.vivinomodels.TopList;

import java.util.Comparator;

/**
 * Orders top lists by name, ignoring case.
 */
public class TopListComparator implements Comparator<TopList> {

    /** The caller is not kept. */
    public TopListComparator(Object caller) {
    }

    @Override
    public int compare(TopList first, TopList second) {
        return String.valueOf(first.getName()).compareToIgnoreCase(String.valueOf(second.getName()));
    }
}
