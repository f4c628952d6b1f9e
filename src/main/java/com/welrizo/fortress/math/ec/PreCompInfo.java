package com.welrizo.fortress.math.ec;

/**
 * Holds precomputation data for the implementations of the
 * <code>ECMultiplier</code> interface.
 */
// Marker Interface
interface PreCompInfo
{
}
