// Stand-in for a cryptography library's single parameter value (renamed in the first commit, library unidentified).
package params;

public class Parameter {
}
