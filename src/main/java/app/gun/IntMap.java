/*
 * An int-keyed map whose entries are walked by an IntMapIterator.
 */
package app.gun;

public interface IntMap
{
    IntMapIterator entries();
}
