// Stand-in for the input-mask library (not served): how a text is matched against the masks.
package lb;

public enum a_2 {
    WHOLE_STRING,
    PREFIX
}
