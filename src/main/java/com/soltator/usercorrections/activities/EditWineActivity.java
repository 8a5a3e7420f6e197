package com.soltator.usercorrections.activities;

/**
 * Lets the user correct the wine of one of their log entries, given by its local id (the wine
 * page's "correct info"); the screen is EditWineSearchActivity's.
 */
public class EditWineActivity extends EditWineSearchActivity {
}
