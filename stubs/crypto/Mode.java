// Stand-in for a cryptography library's cipher mode (renamed in the first commit, library unidentified).
package crypto;

public interface Mode {
}
