/*
 * Pairs an elliptic-curve public point with curve parameters, passing the parameters to the
 * ECKeySpec superclass and keeping the point for getQ.
 */
package com.welrizo.fortress.jce.spec;

import org.bouncycastle.jce.spec.ECKeySpec;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.math.ec.ECPoint;

public class ECPublicKeySpec
    extends ECKeySpec
{
    private ECPoint     q;

    public ECPublicKeySpec(
        ECPoint         q,
        ECParameterSpec params)
    {
        super(params);

        this.q = q;
    }

    public ECPoint getQ()
    {
        return q;
    }
}
