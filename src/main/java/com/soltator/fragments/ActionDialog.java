package com.soltator.fragments;

/**
 * A dialog offering actions; its listener is told about the one picked.
 */
public class ActionDialog {

    public interface Listener {
    }
}
