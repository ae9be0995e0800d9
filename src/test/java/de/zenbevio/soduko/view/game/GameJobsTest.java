/*
 * Drives the game window that GameWindowFixture builds, in English, through menus, keys, mouse
 * clicks, popups and side tabs, then checks the outcome on the view's game model, renderers and
 * labels. Each test starts from a fresh temporary home and a new application, so no saved options
 * or games carry over. Dialogs that block are answered ahead of time with answerDialogs, and every
 * Swing call goes through onEdt. Two helpers read the model: solutionCount runs SudokuSolver into
 * a SudokuSolutionCollector, and givensCount counts the non-zero givens.
 */
package de.zenbevio.soduko.view.game;

import de.zenbevio.soduko.view.game.cellrenderer.CellRenderer2;
import de.zenbevio.soduko.view.tabmemo.MemoSuggestionCellRenderer;
import de.zenbevio.soduko.view.tabmemo.TabMemo;
import de.zenbevio.soduko.view.tabstatistic.TabStatistic;
import de.zenbevio.soduko.view.tabsupport.TabSupportLevel;
import de.zenbevio.solver.SudokuSolutionCollector;
import de.zenbevio.solver.SudokuSolver;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.Timer;

/**
 * The jobs of the game window, each through the menus, keys and mouse as a user does them.
 */
public class GameJobsTest extends GameWindowFixture {

	/**
	 * super.setUp must come first: it moves user.home to a new temporary directory before the
	 * application reads its options. English is needed because titles and status texts are
	 * compared as English strings.
	 */
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		createApplication(Locale.ENGLISH);
	}

	/**
	 * A new puzzle is expected to give exactly 1 here; collectors are not shared between calls.
	 */
	private int solutionCount(int[][] givens) {
		SudokuSolutionCollector collector = new SudokuSolutionCollector();
		new SudokuSolver().solvePuzzle(givens, collector);
		return collector.getSolutionCount();
	}

	/**
	 * 0 marks an empty cell, so a row {4, 0, 0, 0, 0, 0, 0, 0, 0} adds 1.
	 */
	private int givensCount() {
		int count = 0;
		for (int[] row : view().getGame().getGivens()) {
			for (int given : row) {
				count += given == 0 ? 0 : 1;
			}
		}
		return count;
	}

	public void testNewGameHasOneSolutionAndLevelTitle() throws Exception {
		clickMenu("Menu.File.New.Level1");
		assertEquals("New Sudoku, level 1 (easy)", view().getTitle());
		assertEquals(1, solutionCount(view().getGame().getGivens()));
		int level1Givens = givensCount();
		clickMenu("Menu.File.New.Level3");
		assertEquals(1, solutionCount(view().getGame().getGivens()));
		// level 1 adds ten givens of the solution to a puzzle that level 3 leaves as it is
		assertTrue(level1Givens + " > " + givensCount(), level1Givens > givensCount());
	}

	/**
	 * Backspace, the Delete key code taken as a char, and space each clear the cell. The built-in
	 * puzzle has the given 4 at (0, 0).
	 */
	public void testEnteringAndClearingValues() throws Exception {
		select(0, 1);
		press('5', 0);
		assertEquals(5, value(0, 1));
		for (char clear : new char[] { '\b', (char) KeyEvent.VK_DELETE, ' ' }) {
			press('5', 0);
			press(clear, 0);
			assertEquals(0, value(0, 1));
		}
		select(0, 0); // a given refuses input
		press('7', 0);
		assertEquals(4, value(0, 0));

		// an invalid value shows in the invalid colour from support level 1 on (the default)
		select(0, 1);
		press('4', 0);
		// Row 0 already holds the given 4, so entering 4 at (0, 1) is invalid. The renderer
		// component is a container, so the label showing "4" is looked up inside it.
		onEdt(() -> {
			JTable grid = grid();
			JLabel label = find((java.awt.Container) grid.getCellRenderer(0, 1)
					.getTableCellRendererComponent(grid, grid.getValueAt(0, 1), false, false, 0, 1), JLabel.class,
					l -> l.getText().trim().equals("4"));
			assertEquals(optionsManager.getColor("Values.Invalid.Foreground"), label.getForeground());
		});
	}

	/**
	 * Each wheel step moves the symbol cursor on by one, so three steps give symbol 3. Clicking a
	 * cell that already holds the cursor's symbol clears it again.
	 */
	public void testSymbolCursorWheelAndClicks() throws Exception {
		clickMenu("Menu.Edit.Toggle.Cursor");
		assertFalse(view().isUseStandardCursor());
		onEdt(() -> {
			JTable grid = grid();
			for (int turn = 0; turn < 3; turn++) {
				grid.dispatchEvent(new MouseWheelEvent(grid, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false,
						MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
			}
		});
		click(0, 1, MouseEvent.BUTTON1, 0);
		assertEquals(3, value(0, 1));
		click(0, 1, MouseEvent.BUTTON1, 0);
		assertEquals(0, value(0, 1));
	}

	/**
	 * Popup item i enters digit i, and item 0 clears. The popup from the first right click is
	 * reused for the second.
	 */
	public void testPopupEntersAndClearsSymbol() throws Exception {
		assertTrue(view().isUseStandardCursor());
		click(0, 1, MouseEvent.BUTTON3, 0);
		JPopupMenu popup = showingPopup();
		onEdt(() -> ((JMenuItem) popup.getComponent(6)).doClick());
		assertEquals(6, value(0, 1));
		click(0, 1, MouseEvent.BUTTON3, 0);
		onEdt(() -> ((JMenuItem) popup.getComponent(0)).doClick()); // "X"
		assertEquals(0, value(0, 1));
	}

	/**
	 * Memos are set four ways: Ctrl plus digit, Ctrl click with the symbol cursor, a popup item
	 * fired with CTRL_MASK, and the memo tab. The popup action is called directly rather than with
	 * doClick, so the popup has to be hidden by hand. The memo table is laid out 3 by 3, so the
	 * cell (2, 2) stands for digit 2 * 3 + 2 + 1 = 9.
	 */
	public void testMemosByKeyClickPopupAndMemoTab() throws Exception {
		select(0, 1);
		press('2', InputEvent.CTRL_DOWN_MASK);
		assertTrue(view().getGame().isMemo(0, 1, 2));

		clickMenu("Menu.Edit.Toggle.Cursor"); // symbol cursor, symbol 1
		onEdt(() -> grid().dispatchEvent(new MouseWheelEvent(grid(), MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1)));
		click(0, 1, MouseEvent.BUTTON1, InputEvent.CTRL_DOWN_MASK);
		assertTrue(view().getGame().isMemo(0, 1, 1));
		clickMenu("Menu.Edit.Toggle.Cursor");

		click(0, 1, MouseEvent.BUTTON3, 0);
		JPopupMenu popup = showingPopup();
		onEdt(() -> {
			JMenuItem seven = (JMenuItem) popup.getComponent(7);
			seven.getActionListeners()[0].actionPerformed(new ActionEvent(seven, ActionEvent.ACTION_PERFORMED, "7",
					InputEvent.CTRL_MASK));
			popup.setVisible(false);
		});
		assertTrue(view().getGame().isMemo(0, 1, 7));
		assertEquals(0, value(0, 1));

		select(0, 1);
		onEdt(() -> {
			JTable memoTable = find(find(view(), TabMemo.class), JTable.class);
			memoTable.changeSelection(2, 2, false, false); // digit 9
			for (KeyListener listener : memoTable.getKeyListeners()) {
				if (listener instanceof TabMemo.BlankListener) {
					listener.keyTyped(new KeyEvent(memoTable, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ' '));
				}
			}
		});
		assertTrue(view().getGame().isMemo(0, 1, 9));
	}

	/**
	 * Ctrl+F arrives as char 6, the control code of the sixth letter. Ctrl+Alt click toggles the
	 * fix back on.
	 */
	public void testFixingByCheckBoxKeyAndClick() throws Exception {
		select(0, 1);
		press('5', 0);
		select(0, 1);
		JCheckBox fixed = find(find(view(), TabMemo.class), JCheckBox.class);
		onEdt(() -> fixed.doClick());
		assertTrue(view().getGame().isFixed(0, 1));
		press('6', 0); // a fixed value refuses input
		assertEquals(5, value(0, 1));
		press((char) 6, InputEvent.CTRL_DOWN_MASK); // Ctrl+F
		assertFalse(view().getGame().isFixed(0, 1));
		click(0, 1, MouseEvent.BUTTON1, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK);
		assertTrue(view().getGame().isFixed(0, 1));
	}

	/**
	 * Level 2 shows possibility counts in the grid and keeps Solve off. Level 3 puts suggestions
	 * in the memo table and shows a check box that hides the counts again. Level 4 enables Solve.
	 */
	public void testSupportLevelSwitchesRenderersAndSolve() throws Exception {
		JSlider slider = find(find(view(), TabSupportLevel.class), JSlider.class);
		JTable memoTable = find(find(view(), TabMemo.class), JTable.class);
		onEdt(() -> slider.setValue(2));
		assertTrue(((CellRenderer2) grid().getColumnModel().getColumn(0).getCellRenderer()).isShowPossibilityCount());
		assertFalse(menuItem("Menu.Edit.Solve").isEnabled());
		onEdt(() -> slider.setValue(3));
		assertTrue(memoTable.getColumnModel().getColumn(0).getCellRenderer() instanceof MemoSuggestionCellRenderer);
		JCheckBox count = find(find(view(), TabSupportLevel.class), JCheckBox.class);
		assertTrue(count.isVisible());
		onEdt(() -> count.doClick());
		assertFalse(((CellRenderer2) grid().getColumnModel().getColumn(0).getCellRenderer()).isShowPossibilityCount());
		onEdt(() -> slider.setValue(4));
		assertTrue(menuItem("Menu.Edit.Solve").isEnabled());
	}

	/**
	 * Row 3 counts total 0+14+13+19+7+2 = 55, which is 81 − 26 empty cells. Row 4 lists
	 * count:digit for the givens, largest count first, and these counts add up to the 26 givens.
	 * Row 5 also counts fixed values, so fixing a 5 turns 3:5 into 4:5.
	 */
	public void testStatisticsOfBuiltInPuzzle() throws Exception {
		JTable statistic = find(find(view(), TabStatistic.class), JTable.class);
		assertEquals("hard", statistic.getValueAt(0, 1)); // the minimum is 2
		assertEquals("26", statistic.getValueAt(1, 1));
		assertEquals("2", statistic.getValueAt(2, 1));
		assertEquals("1:0, 2:14, 3:13, 4:19, 5:7, 6:2, 7:0, 8:0, 9:0, ", statistic.getValueAt(3, 1));
		assertEquals("4:1, 4:2, 3:3, 3:5, 3:6, 3:9, 2:4, 2:7, 2:8, ", statistic.getValueAt(4, 1));
		select(0, 1);
		press('5', 0);
		press((char) 6, InputEvent.CTRL_DOWN_MASK); // fixing counts in the last row
		assertEquals("4:1, 4:2, 4:5, 3:3, 3:6, 3:9, 2:4, 2:7, 2:8, ", statistic.getValueAt(5, 1));
	}

	/**
	 * Value, fix and memo are three separate steps, so three undos empty the undo list. After two
	 * redos, the fix is back.
	 */
	public void testUndoRedoOneStepEach() throws Exception {
		JMenuItem undo = menuItem("Menu.Edit.Undo"), redo = menuItem("Menu.Edit.Redo");
		assertFalse(undo.isEnabled());
		select(0, 1);
		press('5', 0);
		press((char) 6, InputEvent.CTRL_DOWN_MASK);
		select(0, 4);
		press('3', InputEvent.CTRL_DOWN_MASK);
		assertTrue(undo.isEnabled());
		assertFalse(redo.isEnabled());
		clickMenu("Menu.Edit.Undo");
		assertFalse(view().getGame().isMemo(0, 4, 3));
		clickMenu("Menu.Edit.Undo");
		assertFalse(view().getGame().isFixed(0, 1));
		assertEquals(5, value(0, 1));
		clickMenu("Menu.Edit.Undo");
		assertEquals(0, value(0, 1));
		assertFalse(undo.isEnabled());
		assertTrue(redo.isEnabled());
		clickMenu("Menu.Edit.Redo");
		clickMenu("Menu.Edit.Redo");
		assertTrue(view().getGame().isFixed(0, 1));
		assertTrue(undo.isEnabled());
	}

	/**
	 * The view's timer is a private field, so it is read by reflection.
	 */
	private boolean timerRunning(SudokuView view) throws Exception {
		Field timer = SudokuView.class.getDeclaredField("timer");
		timer.setAccessible(true);
		return ((Timer) timer.get(view)).isRunning();
	}

	/**
	 * The status bar is found by its text, which reads either running or solved.
	 */
	private JLabel statusBar() {
		return find(view(), JLabel.class, label -> label.getText().contains("Game running")
				|| label.getText().contains("Solved"));
	}

	/**
	 * answerDialogs(0) takes the first option of the congratulation dialog. Solving is a single
	 * undo step: one undo empties both (0, 1) and (8, 7) again.
	 */
	public void testSolveFillsSolutionInOneStep() throws Exception {
		onEdt(() -> find(find(view(), TabSupportLevel.class), JSlider.class).setValue(4));
		Timer congratulation = answerDialogs(0);
		clickMenu("Menu.Edit.Solve");
		assertTrue(view().getGame().isSolved());
		assertAnswered(congratulation); // the dialog came and was closed
		assertEquals("Solved, congratulations!", statusBar().getText().trim());
		assertFalse(timerRunning(view()));
		clickMenu("Menu.Edit.Undo");
		assertEquals(0, value(0, 1));
		assertEquals(0, value(8, 8 - 1));
	}

	/**
	 * Each empty cell gets the digit of the first solution the solver finds. The last entry
	 * triggers the same end of game as Solve.
	 */
	public void testSolvingByHandFinishesToo() throws Exception {
		SudokuSolutionCollector collector = new SudokuSolutionCollector();
		new SudokuSolver().solvePuzzle(view().getGame().getGivens(), collector);
		int[][] solution = collector.getSolutions().get(0);
		Timer congratulation = answerDialogs(0);
		for (int row = 0; row < 9; row++) {
			for (int column = 0; column < 9; column++) {
				if (value(row, column) == 0) {
					select(row, column);
					press((char) ('0' + solution[row][column]), 0);
				}
			}
		}
		assertTrue(view().getGame().isSolved());
		assertAnswered(congratulation);
		assertEquals("Solved, congratulations!", statusBar().getText().trim());
		assertFalse(timerRunning(view()));
	}

	/**
	 * Saving as "game" writes game.kso, clears the modified flag and disables Save. Opening
	 * creates a new view that brings back givens, fixed and unfixed values, and memos.
	 */
	public void testSaveAndOpenRestoreTheGame() throws Exception {
		select(0, 1);
		press('5', 0);
		press((char) 6, InputEvent.CTRL_DOWN_MASK);
		select(0, 4);
		press('3', InputEvent.CTRL_DOWN_MASK);
		select(1, 2);
		press('7', 0);
		assertTrue(menuItem("Menu.File.Save").isEnabled());
		File saved = new File(home, "game");
		answerDialogs(saved);
		clickMenu("Menu.File.Save");
		assertTrue(new File(home, "game.kso").isFile());
		assertEquals("game", view().getTitle());
		assertFalse(view().getUndoRedoHandler().isModified());
		assertFalse(menuItem("Menu.File.Save").isEnabled());

		SudokuView first = view();
		answerDialogs(new File(home, "game.kso"));
		clickMenu("Menu.File.Open");
		assertNotSame(first, view());
		assertEquals("game", view().getTitle());
		assertEquals(4, value(0, 0));
		assertTrue(view().getGame().isGiven(0, 0));
		assertEquals(5, value(0, 1));
		assertTrue(view().getGame().isFixed(0, 1));
		assertTrue(view().getGame().isMemo(0, 4, 3));
		assertEquals(7, value(1, 2));
		assertFalse(view().getGame().isFixed(1, 2));
	}

	/**
	 * Pause iconifies the view and stops its timer; deiconifying restarts it. The labels show a
	 * start text and an elapsed time in h:mm:ss form.
	 */
	public void testToggleCursorPauseAndTimer() throws Exception {
		SudokuView game = view();
		assertTrue(game.isUseStandardCursor());
		clickMenu("Menu.Edit.Toggle.Cursor");
		assertFalse(game.isUseStandardCursor());
		clickMenu("Menu.Edit.Toggle.Cursor");
		assertTrue(game.isUseStandardCursor());

		assertTrue(timerRunning(game));
		clickMenu("Menu.Edit.Pause");
		assertTrue(game.isIcon());
		assertFalse(timerRunning(game));
		onEdt(() -> game.setIcon(false));
		assertTrue(timerRunning(game));
		assertNotNull(find(game, JLabel.class, label -> label.getText().startsWith("Start")));
		assertNotNull(find(game, JLabel.class, label -> label.getText().matches(".*\\d+:\\d\\d:\\d\\d.*")));
	}

	/**
	 * The answers are given in order: 2 is Cancel, and 0 is Yes followed by the file to save. A
	 * file in a directory that does not exist makes the save fail, and the window stays open.
	 */
	public void testClosingModifiedViewAsksToSave() throws Exception {
		SudokuView game = view();
		select(0, 1);
		press('5', 0);
		answerDialogs(2); // Cancel keeps the window
		onEdt(() -> game.doDefaultCloseAction());
		assertFalse(game.isClosed());
		answerDialogs(0, new File(home, "missing/closed")); // Yes, but the save fails: the game stays
		onEdt(() -> game.doDefaultCloseAction());
		assertFalse(game.isClosed());
		answerDialogs(0, new File(home, "closed")); // Yes saves, then closes
		onEdt(() -> game.doDefaultCloseAction());
		assertTrue(game.isClosed());
		assertTrue(new File(home, "closed.kso").isFile());
	}

	/**
	 * The first empty cell is found in row-major order. Index 10, for example, gives row 10 / 9 =
	 * 1 and column 10 % 9 = 1.
	 */
	public void testExitWithModifiedViewsAsksForEach() throws Exception {
		SudokuView first = view();
		select(0, 1);
		press('5', 0);
		clickMenu("Menu.File.New.Level2");
		SudokuView second = view();
		int empty = 0;
		while (value(empty / 9, empty % 9) != 0) {
			empty++;
		}
		select(empty / 9, empty % 9);
		press('1', 0);
		assertTrue(second.getUndoRedoHandler().isModified());
		// The two views may be asked in either order, so the test only checks that exactly one of
		// them closed.
		answerDialogs(1, 2); // "No" drops the first asked, "Cancel" keeps the other
		clickMenu("Menu.File.Exit");
		assertTrue(first.isClosed() != second.isClosed());
	}
}
