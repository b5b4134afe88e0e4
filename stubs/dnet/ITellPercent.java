/*
 * Stand-in for the maker's streaming client's progress callback (dnet), which this source doesn't
 * have. See VideoClient.
 */
package dnet;

public interface ITellPercent {
    void tellPercent(int percent);
}
