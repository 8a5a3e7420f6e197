// Stand-in for a cryptography library's pair of output parameters (renamed in the first commit, library unidentified): one for each key of a paired generator.
package params;

import org.bouncycastle.crypto.CipherParameters;

public class OutputParameters implements CipherParameters {
    public final CipherParameters first;
    public final CipherParameters second;

    public OutputParameters(CipherParameters first, CipherParameters second) {
        this.first = first;
        this.second = second;
    }
}
