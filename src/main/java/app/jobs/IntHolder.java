/*
 * Mutable box for an int value that can be changed after it is shared.
 */
package app.jobs;

public class IntHolder {
    public int value;

    public IntHolder(int v) {
        this.value = v;
    }
}
