/*
 * Derivation-function contract: init takes DerivationParameters, generateBytes fills out from
 * outOff for len bytes, getDigest exposes the digest.
 */
package com.welrizo.fortress.crypto;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.DerivationParameters;
import org.bouncycastle.crypto.Digest;

public interface DerivationFunction
{
    void init(DerivationParameters param);

    Digest getDigest();

    int generateBytes(byte[] out, int outOff, int len)
        throws DataLengthException, IllegalArgumentException;
}
