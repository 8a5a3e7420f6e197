/*
 * Runnable that simulates a tap on the stored Chip by calling performClick when run.
 */
package app.tasks;

import com.google.android.material.chip.Chip;

public final class ChipClickRunner implements Runnable {
    public final int mode;
    public final Chip mChip;


    public ChipClickRunner(Chip chip, int i) {

        this.mode = i;
        this.mChip = chip;
    }

    @Override
    public final void run() {

        // With only a default branch, any mode value leads to performClick.
        switch (mode) {
            default:
                mChip.performClick();
                return;
        }
    }
}
