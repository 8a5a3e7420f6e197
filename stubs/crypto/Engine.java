// Stand-in for a cryptography library's cipher engine (renamed in the first commit, library unidentified).
package crypto;

public interface Engine {
}
