package de.zenbevio.solver;

/**
 * A node of the Dancing Links matrix: linked to its four neighbours, all lists circular, and to
 * its column header. Header nodes have row number 0 and no column.
 */
class Node {

    Node up = this;
    Node down = this;
    Node left = this;
    Node right = this;
    ColumnNode column = null;

    private final int rowNumber;
    private final int label;

    Node(int rowNumber, int label) {
        this.rowNumber = rowNumber;
        this.label = label;
    }

    Node getUp() {
        return up;
    }

    void setUp(Node up) {
        this.up = up;
    }

    Node getDown() {
        return down;
    }

    void setDown(Node down) {
        this.down = down;
    }

    Node getLeft() {
        return left;
    }

    Node getRight() {
        return right;
    }

    ColumnNode getColumn() {
        return column;
    }

    int getRowNumber() {
        return rowNumber;
    }

    int getLabel() {
        return label;
    }

    boolean verifyRowAndLabel(int row, int label) {
        return this.rowNumber == row && this.label == label;
    }

    @Override
    public String toString() {
        return "row " + rowNumber + ", label " + label;
    }
}
