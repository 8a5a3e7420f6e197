package com.soltator.fragments;

import java.util.HashSet;
import java.util.Set;

/** The ids picked in a list. */
public class SelectionState {
    public final Set<Long> selectedIds = new HashSet<>();
}
