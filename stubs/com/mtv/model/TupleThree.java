/*
 * Stand-in for the MTV (karaoke) module's tuple, which this source doesn't have.
 */
package com.mtv.model;

public class TupleThree<U, V, W> {
    public final U u;
    public final V v;
    public final W w;

    public TupleThree(U u, V v, W w) {
        this.u = u;
        this.v = v;
        this.w = w;
    }
}
