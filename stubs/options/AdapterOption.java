// Stand-in for the case SDK's list adapter options (SDK not served): the room the item list starts with.
package options;

public class AdapterOption {
    public final int initialCapacity;

    public AdapterOption(int initialCapacity) {
        this.initialCapacity = initialCapacity;
    }
}
