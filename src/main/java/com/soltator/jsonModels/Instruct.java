/*
 * Carries one flag, read through getRestoreData, telling whether data is restored.
 */
package com.soltator.jsonModels;

public class Instruct {
    public boolean restoreData;

    public boolean getRestoreData() {
        return restoreData;
    }
}
