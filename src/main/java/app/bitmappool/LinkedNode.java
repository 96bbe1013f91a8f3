/*
 * Doubly linked node that ties one key object to an ArrayList of items.
 */
package app.bitmappool;

import java.util.ArrayList;

public final class LinkedNode {
    public ArrayList items;

    /**
     * Both links start at the node itself, so a new node forms a one-element ring.
     */
    public LinkedNode next = this;
    public final Object poolable;
    public LinkedNode prev = this;

    public LinkedNode(Object obj) {
        this.poolable = obj;
    }
}
