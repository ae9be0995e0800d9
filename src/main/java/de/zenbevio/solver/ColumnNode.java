/*
 * A column header that counts the nodes in its column and appends new nodes at the bottom of its
 * circular vertical list.
 */
package de.zenbevio.solver;

class ColumnNode extends Node {

    int size = 0;

    /**
     * The header's up link is the current tail, so the new node goes between the tail and the
     * header, and size grows by one.
     */
    void addAtEnd(Node node) {
        Node tailEntry=this.getUp();
        node.setUp(tailEntry);
        node.setDown(this);
        tailEntry.setDown(node);
        this.setUp(node);
        size++;
    }

    ColumnNode(int label) {
        super(0, label);
    }

    @Override
    public String toString() {
        return super.toString() + ", count " + size;
    }

    public int getCount() {
        return this.size;
    }

    public void incrementSize() {
        size++;
    }

    public void decrementSize() {
        size--;
    }

}
