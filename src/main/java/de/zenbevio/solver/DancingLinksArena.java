package de.zenbevio.solver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Knuth's Dancing Links: the exact cover matrix as circular doubly linked lists, and the search
 * for all exact covers.
 */
class DancingLinksArena {

    /** Sits between the last and the first column header; row number and label are 0. */
    private final ColumnNode root = new ColumnNode(0);

    private final HashMap<Integer, ColumnNode> columns = new HashMap<Integer, ColumnNode>();

    /** The rows taken so far, the givens' rows included. */
    private final List<Node> partialSolution = new ArrayList<Node>();

    private int rowCount = 0;

    DancingLinksArena(int[] labels) {
        for (int label : labels) {
            ColumnNode column = new ColumnNode(label);
            column.left = root.left;
            column.right = root;
            root.left.right = column;
            root.left = column;
            columns.put(label, column);
        }
    }

    /**
     * Appends a row covering the columns with the given labels; rows are numbered from 1.
     *
     * @return the row's node in the first column it names
     */
    Node addInitialRow(int[] labels) {
        rowCount++;
        Node first = null;
        for (int label : labels) {
            Node node = new Node(rowCount, label);
            node.column = columns.get(label);
            node.column.addAtEnd(node);
            if (first == null) {
                first = node;
            } else {
                node.left = first.left;
                node.right = first;
                first.left.right = node;
                first.left = node;
            }
        }
        return first;
    }

    ColumnNode getFirstColumn() {
        return root.right == root ? null : (ColumnNode) root.right;
    }

    /** Takes the row into the partial solution and covers all its columns. */
    void removeRow(Node row) {
        partialSolution.add(row);
        Node node = row;
        do {
            cover(node.column);
            node = node.right;
        } while (node != row);
    }

    /** Undoes removeRow: uncovers the row's columns in reverse order. */
    void reinsertRow(Node row) {
        Node node = row;
        do {
            node = node.left;
            uncover(node.column);
        } while (node != row);
        partialSolution.remove(partialSolution.size() - 1);
    }

    void removeInitialSolutionSet(List<Node> rows) {
        for (Node row : rows) {
            removeRow(row);
        }
    }

    /** Hands every exact cover to the converter until it answers false. */
    void solve(Rows2ValuesConverter converter) {
        search(converter);
    }

    private boolean search(Rows2ValuesConverter converter) {
        if (root.right == root) {
            int[] rows = new int[partialSolution.size()];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = partialSolution.get(i).getRowNumber() - 1;
            }
            return converter.convert(rows, null);
        }
        ColumnNode column = (ColumnNode) root.right;
        for (Node c = root.right; c != root; c = c.right) {
            if (((ColumnNode) c).size < column.size) {
                column = (ColumnNode) c;
            }
        }
        for (Node row = column.down; row != column; row = row.down) {
            removeRow(row);
            boolean goOn = search(converter);
            reinsertRow(row);
            if (!goOn) {
                return false;
            }
        }
        return true;
    }

    private void cover(ColumnNode column) {
        column.right.left = column.left;
        column.left.right = column.right;
        for (Node row = column.down; row != column; row = row.down) {
            for (Node node = row.right; node != row; node = node.right) {
                node.down.up = node.up;
                node.up.down = node.down;
                node.column.decrementSize();
            }
        }
    }

    private void uncover(ColumnNode column) {
        for (Node row = column.up; row != column; row = row.up) {
            for (Node node = row.left; node != row; node = node.left) {
                node.column.incrementSize();
                node.down.up = node;
                node.up.down = node;
            }
        }
        column.right.left = column;
        column.left.right = column;
    }
}
