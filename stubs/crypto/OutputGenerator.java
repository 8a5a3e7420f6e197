// Stand-in for a cryptography library's keyed output generator (renamed in the first commit, library unidentified): writes the output for the given parameters into a buffer.
package crypto;

import org.bouncycastle.crypto.CipherParameters;

public interface OutputGenerator {
    void init(CipherParameters parameters);

    void generate(CipherParameters parameters, byte[] out, int outOff);

    /** Bytes one generate call writes. */
    int getDoubleBlockSize();
}
