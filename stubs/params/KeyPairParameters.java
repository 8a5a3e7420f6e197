// Stand-in for a cryptography library's pair of keys (renamed in the first commit, library unidentified): the keys a paired generator uses in turn.
package params;

import org.bouncycastle.crypto.CipherParameters;

public class KeyPairParameters implements CipherParameters {
    public final CipherParameters firstKey;
    public final CipherParameters secondKey;

    public KeyPairParameters(CipherParameters firstKey, CipherParameters secondKey) {
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }
}
