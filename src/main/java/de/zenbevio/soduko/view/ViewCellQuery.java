package de.zenbevio.soduko.view;

import de.zenbevio.soduko.model.CellQuery;
import de.zenbevio.soduko.model.RegelverletzungException;

/**
 * View of one cell: the model queries plus display state such as the last-selected flag, memo
 * marks, possible symbols and bit masks. Only isMemo declares RegelverletzungException, so callers
 * must handle it there. isFixed is true for givens as well as fixed cells.
 */
public interface ViewCellQuery extends CellQuery {

    /**
     * Method setCellQuery
     * 
     * @param query
     */
    void setCellQuery(final CellQuery query);

    /**
     * Method setLastSelected if true the Cell was the last one edited or showed the path
     * 
     * @param last
     */
    void setLastSelected(boolean last);

    /**
     * Method wasLastSelected
     * 
     * @return boolean true, when the cell was the last, edited or showed the path
     */
    boolean wasLastSelected();

    /**
     * Method isPossible
     * 
     * @param i checks if the symbol i is possible in this cell
     * @return true if the Symbol could be set, false otherwise
     */
    boolean isPossible(int i);

    /**
     * Method isValid checks if the value of the cell is allowed.
     * 
     * @return true if the symbol is allowed, otherwise false
     */
    boolean isValid();

    /**
     * Method isGiven
     * 
     * @return true, if the value of the cell is a given.
     */
    boolean isGiven();

    /**
     * Method isMemo, check whether i is a memo
     * 
     * @param i
     * @return boolean
     */

    boolean isMemo(int i) throws RegelverletzungException;

    /**
     * Method isFixed, checks if the cell is a given or fixed cell.
     * 
     * @return boolean true, when the cell can only there have a symbol
     */
    boolean isFixed();

    /**
     * Method getSymbolMask
     * 
     * @return int bitmask of the symbols of this cell
     */
    int getSymbolMask();

    /**
     * Method getMask
     */
    int getMask();

    /**
     * Method getPossibilities
     * 
     * @return int[] describing for each symbol whether it is possible in this cell
     */
    int[] getPossibilities();

    /**
     * Method getSymbol, returns the symbol of the value in this cell.
     * 
     * @return int
     */
    int getSymbol();

}// interface ViewCellQuery
