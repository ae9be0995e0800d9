/*
 * Builds a four-column, four-row exact cover matrix and walks every link to check the expected
 * layout. It then removes one row, checks the reduced matrix, reinserts the row and checks that
 * the original layout is back. The checks use assert, which only takes effect when the JVM runs
 * with -ea. Column headers carry row number 0, the root header is the pair (0,0), and a row node
 * carries its 1-based row number and its column label. Each pair passed to verifyRowAndLabel below
 * is written as (row, label).
 */
package de.zenbevio.solver;

/** A unit test. */
public class DlinksTest {

    /**
     * Walks columns 1 to 4 from the first header. In each column it checks the header's count and
     * neighbours, then each node's links in both directions.
     */
    void verifyOriginal(DancingLinksArena dla) {
        // Column 1 holds rows 1 and 4, so its count is 2. Its up link is the tail (4,1), and its
        // left link is the root (0,0).
        ColumnNode c1 = dla.getFirstColumn();
        assert c1 != null;
        assert c1.getRowNumber() == 0;
        assert c1.getLabel() == 1;
        assert c1.getCount() == 2;
        assert c1.getDown().verifyRowAndLabel(1, 1);
        assert c1.getRight().verifyRowAndLabel(0, 2);
        assert c1.getLeft().verifyRowAndLabel(0, 0);
        assert c1.getUp().verifyRowAndLabel(4, 1);
        // Headers have no column of their own; only row nodes point back to their header.
        assert c1.getColumn() == null;

        Node prev = null;
        Node col1 = c1.getDown();
        assert col1 != null;
        assert col1.getRowNumber() == 1;
        assert col1.getLabel() == 1;
        // Row 1 has just two nodes, so its circular left and right links both point to (1,2).
        assert col1.getLeft().verifyRowAndLabel(1, 2);
        assert col1.getUp() == c1;
        assert col1.getDown().verifyRowAndLabel(4, 1);
        assert col1.getColumn() == c1;
        // Moving down from (1,1) must reach (4,1) and then wrap back to the header c1.
        assert col1.getRight().verifyRowAndLabel(1, 2);

        prev = col1;
        col1 = col1.getDown();
        assert col1.getUp() == prev;
        assert col1.getRowNumber() == 4;
        assert col1.getLabel() == 1;
        assert col1.getLeft().verifyRowAndLabel(4, 4);
        assert col1.getDown() == c1;
        assert col1.getColumn() == c1;
        assert col1.getRight().verifyRowAndLabel(4, 4);

        c1 = (ColumnNode)c1.getRight();
        assert c1 != null;
        assert c1.getRowNumber() == 0;
        assert c1.getLabel() == 2;
        assert c1.getCount() == 2;
        assert c1.getLeft().verifyRowAndLabel(0, 1);
        assert c1.getRight().verifyRowAndLabel(0, 3);
        assert c1.getDown().verifyRowAndLabel(1, 2);
        assert c1.getUp().verifyRowAndLabel(2, 2);
        assert c1.getColumn() == null;

        col1 = c1.getDown();
        assert col1 != null;
        assert col1.getRowNumber() == 1;
        assert col1.getLabel() == 2;
        assert col1.getLeft().verifyRowAndLabel(1, 1);
        assert col1.getRight().verifyRowAndLabel(1, 1);
        assert col1.getUp() == c1;
        assert col1.getColumn() == c1;

        prev = col1;
        col1 = col1.getDown();
        assert col1.getUp() == prev;
        assert col1.getRowNumber() == 2;
        assert col1.getLabel() == 2;
        // Row 2 spans columns 2, 3 and 4, so the node in column 2 has (2,4) to its left and (2,3)
        // to its right.
        assert col1.getLeft().verifyRowAndLabel(2, 4);
        assert col1.getDown() == c1;
        assert col1.getColumn() == c1;
        assert col1.getRight().verifyRowAndLabel(2, 3);

        c1 = (ColumnNode)c1.getRight();
        assert c1 != null;
        assert c1.getRowNumber() == 0;
        assert c1.getLabel() == 3;
        assert c1.getCount() == 2;
        assert c1.getLeft().verifyRowAndLabel(0, 2);
        assert c1.getRight().verifyRowAndLabel(0, 4);
        assert c1.getDown().verifyRowAndLabel(2, 3);
        assert c1.getUp().verifyRowAndLabel(3, 3);
        assert c1.getColumn() == null;

        col1 = c1.getDown();
        assert col1 != null;
        assert col1.getRowNumber() == 2;
        assert col1.getLabel() == 3;
        assert col1.getLeft().verifyRowAndLabel(2, 2);
        assert col1.getRight().verifyRowAndLabel(2, 4);
        assert col1.getDown().verifyRowAndLabel(3, 3);
        assert col1.getUp() == c1;
        assert col1.getColumn() == c1;

        prev = col1;
        col1 = col1.getDown();
        assert col1.getUp() == prev;
        assert col1.getRowNumber() == 3;
        assert col1.getLabel() == 3;
        assert col1.getLeft().verifyRowAndLabel(3, 4);
        assert col1.getRight().verifyRowAndLabel(3, 4);
        assert col1.getDown() == c1;
        assert col1.getUp().verifyRowAndLabel(2, 3);
        assert col1.getColumn() == c1;

        c1 = (ColumnNode)c1.getRight();
        assert c1 != null;
        assert c1.getRowNumber() == 0;
        assert c1.getLabel() == 4;
        // Column 4 is the only one hit by three rows: rows 2, 3 and 4.
        assert c1.getCount() == 3;
        assert c1.getLeft().verifyRowAndLabel(0, 3);
        // The last header's right link wraps around to the root (0,0), which closes the header
        // ring.
        assert c1.getRight().verifyRowAndLabel(0, 0);
        assert c1.getDown().verifyRowAndLabel(2, 4);
        assert c1.getUp().verifyRowAndLabel(4, 4);
        assert c1.getColumn() == null;

        col1 = c1.getDown();
        assert col1 != null;
        assert col1.getRowNumber() == 2;
        assert col1.getLabel() == 4;
        assert col1.getLeft().verifyRowAndLabel(2, 3);
        assert col1.getRight().verifyRowAndLabel(2, 2);
        assert col1.getDown().verifyRowAndLabel(3, 4);
        assert col1.getUp() == c1;
        assert col1.getColumn() == c1;

        prev = col1;
        col1 = col1.getDown();
        assert col1.getUp() == prev;
        assert col1.getRowNumber() == 3;
        assert col1.getLabel() == 4;
        assert col1.getLeft().verifyRowAndLabel(3, 3);
        assert col1.getRight().verifyRowAndLabel(3, 3);
        assert col1.getDown().verifyRowAndLabel(4, 4);
        assert col1.getUp().verifyRowAndLabel(2, 4);
        assert col1.getColumn() == c1;

        prev = col1;
        col1 = col1.getDown();
        assert col1.getUp() == prev;
        assert col1.getRowNumber() == 4;
        assert col1.getLabel() == 4;
        // Row 4 spans columns 1 and 4, so from column 4 both horizontal links lead back to (4,1).
        assert col1.getLeft().verifyRowAndLabel(4, 1);
        assert col1.getRight().verifyRowAndLabel(4, 1);
        assert col1.getDown() == c1;
        assert col1.getUp().verifyRowAndLabel(3, 4);
        assert col1.getColumn() == c1;
    }

    /**
     * The rows are {1,2}, {2,3,4}, {3,4} and {1,4}, added in that order so that they get row
     * numbers 1 to 4.
     */
    void testit() {
        int[] labels = { 1, 2, 3, 4 };
        int[] row1 = { 1, 2 };
        int[] row2 = { 2, 3, 4 };
        int[] row3 = { 3, 4 };
        int[] row4 = { 1, 4 };

        DancingLinksArena dla = new DancingLinksArena(labels);
        dla.addInitialRow(row1);
        dla.addInitialRow(row2);
        dla.addInitialRow(row3);
        dla.addInitialRow(row4);

        verifyOriginal(dla);

        ColumnNode columnNode = null;

        // The first node below the first header is (1,1), the start of row 1.
        Node firstRow = dla.getFirstColumn().getDown();
        // The asserts that follow expect removal to cover columns 1 and 2. They also expect rows 2
        // and 4, which share those columns, to be dropped.
        dla.removeRow(firstRow);
        columnNode = dla.getFirstColumn();
        // Only row 3 is left, so column 3 becomes the first header with count 1. Its up and down
        // links both point to (3,3).
        assert columnNode.getCount() == 1;
        assert columnNode.getRowNumber() == 0;
        assert columnNode.getLabel() == 3;
        assert columnNode.getLeft().verifyRowAndLabel(0, 0);
        assert columnNode.getRight().verifyRowAndLabel(0, 4);
        assert columnNode.getDown().verifyRowAndLabel(3, 3);
        assert columnNode.getUp().verifyRowAndLabel(3, 3);
        // The removed node keeps its own links, for example up to header (0,1) and down to (4,1).
        // reinsertRow relies on these links to restore the matrix.
        assert firstRow.verifyRowAndLabel(1, 1);
        assert firstRow.getLeft().verifyRowAndLabel(1, 2);
        assert firstRow.getRight().verifyRowAndLabel(1, 2);
        assert firstRow.getDown().verifyRowAndLabel(4, 1);
        assert firstRow.getUp().verifyRowAndLabel(0, 1);

        // After reinsertion the whole original layout must match again, counts included.
        dla.reinsertRow(firstRow);
        verifyOriginal(dla);
    }

    /**
     * The success message follows testit, which a failing assert interrupts when assertions are
     * enabled.
     */
    public static void main(String[] args) {
        DlinksTest dl = new DlinksTest();
        dl.testit();
        System.out.println("DlinksTest unit test passed!");
    }

}
