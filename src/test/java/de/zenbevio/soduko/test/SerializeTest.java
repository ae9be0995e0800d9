/*
 * Round-trips a board through Java object serialization. Each test writes values and memos into
 * the fixture board spielfeld, converts it with the factory into a SerializableSudoku, writes that
 * to a file, reads it back and rebuilds a Game from it. It then asserts that the rebuilt board
 * holds the same values and memos. save and load share the file named by fileName, so save must
 * run before load within a test.
 */
package de.zenbevio.soduko.test;

import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.RegelverletzungException;
import de.zenbevio.soduko.model.SerializableSudoku;
import de.zenbevio.soduko.model.SudokuFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Testet die Serialisierung eines Sudokus.
 */
public class SerializeTest extends SpielfeldTestBasis {
    /**
     * Holds the object made by createSerializable, and later the one read back by load.
     */
    private SerializableSudoku serializedSudoku = null;
    private Game spielfeldOpened = null;
    /**
     * A relative path, so the file lands in the process working directory; each save overwrites
     * it, and both tests use the same file.
     */
    private String fileName = "Sudoku";
    private int insertValue = 0;
    private int resultValue = 0;
    private int row = 0;
    private int column = 0;

    /**
     * Laedt ein Sudoku aus der Datei in spielfeldOpened
     */
    private SerializableSudoku load() {
        try
        {
            // If opening or reading fails, streams opened before the failure stay open, and the
            // test fails.
            FileInputStream fis = new FileInputStream(fileName);
            ObjectInputStream ois = new ObjectInputStream(fis);
         
            // The cast requires the file's top-level object to be a SerializableSudoku, which save
            // writes; any other object throws ClassCastException, which none of the catch blocks
            // handle.
            serializedSudoku = (SerializableSudoku)ois.readObject();
            this.spielfeldOpened = SudokuFactory.getFactory().createSpielfeld(serializedSudoku);
            fis.close();
            ois.close();
        } 
        catch (FileNotFoundException e) {
            e.printStackTrace();
            fail(e.toString());
        } 
        catch (IOException e) {
            e.printStackTrace();
            fail(e.toString());
        } 
        catch (ClassNotFoundException e) {
            e.printStackTrace();
            fail(e.toString());
        }
        return serializedSudoku;
    }

    /**
     * Speichert das spielfeld (!) in der Datei
     */
    private void save(SerializableSudoku serSudoku) {
        try {
            FileOutputStream fos = new FileOutputStream(fileName);
            ObjectOutputStream oos = new ObjectOutputStream(fos);         
            // Builds the serializable form from spielfeld at the moment of the call, so every
            // insert and memo made before save is included.
            oos.writeObject(SudokuFactory.getFactory().createSerializable(spielfeld));
            oos.close();
            fos.close();
        } 
        catch (FileNotFoundException e){
            e.printStackTrace();
            fail(e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            fail(e.toString());
        }
    }

    /**
     * Example: value 3 plus memos 1, 5 and 9 at row 0, column 1; after the round trip the cell
     * must read 3 and all three memos must be set. ZelleImpl.setMemo allows memos next to a value
     * on any non-given cell.
     */
    public void testSaveAndLoadForOneCell(){
       insertValue = 3;
       row = 0;
       column = 1;
       int[] memos = {1, 5, 9};
       
       try {
           // The cell must not be a given in the fixture, or the insert fails the test.
           spielfeld.insertValue(row, column, insertValue);
           for (int i = 0; i < memos.length; i++) {
               spielfeld.setMemo(row, column, memos[i], true);
           }
       } catch (RegelverletzungException e1) {
           e1.printStackTrace();
           fail(e1.toString());
       }
       
       serializedSudoku = SudokuFactory.getFactory().createSerializable(spielfeld);
       
       //save          
       save(serializedSudoku);
        
       //load
       serializedSudoku = load();
       // An exception from isMemo fails the test.
       spielfeldOpened = SudokuFactory.getFactory().createSpielfeld(serializedSudoku);
       // Reads from the rebuilt board, not from spielfeld, so the check only passes if the value
       // survived the file.
       resultValue = spielfeldOpened.getValue(row, column);
       
       assertEquals(insertValue, resultValue);
       // Only the memos that were set are checked; memos left false are not compared.
       for (int i = 0; i < memos.length; i++) {
            try {
                assertTrue(spielfeldOpened.isMemo(row, column, memos[i]));
            } catch (RegelverletzungException e) {
                e.printStackTrace();
                fail(e.toString());
            }
       }
    }
   
    /**
     * Two cells in different rows, columns and blocks, (2,0) with 3 and (6,8) with 8, each with
     * its own memo list, so values and memos must be restored per cell without being mixed up.
     */
    public void testSaveAndLoadForTwoCells(){    	
       insertValue = 3;
       row = 2;
       column = 0;     
       int insertValueSecond = 8; 
       int rowNext = 6;
       int columnNext = 8; 
       
       int[] memos = {2, 4, 6, 8};
       int[] memosSecondCell = {1, 2, 3, 4, 5, 6};
       
       try {
           spielfeld.insertValue(row, column, insertValue);
           spielfeld.insertValue(rowNext, columnNext, insertValueSecond);
           
           for (int i = 0; i < memos.length; i++) {
               spielfeld.setMemo(row, column, memos[i], true);
           }
           
           for (int i = 0; i < memosSecondCell.length; i++) {
               spielfeld.setMemo(rowNext, columnNext, memosSecondCell[i], true);
           }
       } catch (RegelverletzungException e) {
           e.printStackTrace();
           fail(e.toString());
       }
   
       serializedSudoku = SudokuFactory.getFactory().createSerializable(spielfeld);

       //save          
       save(serializedSudoku);
        
       //load
       serializedSudoku = load();
       spielfeldOpened = SudokuFactory.getFactory().createSpielfeld(serializedSudoku);
       resultValue = spielfeldOpened.getValue(row, column);

       assertEquals(insertValue, resultValue);
      
       resultValue = spielfeldOpened.getValue(rowNext, columnNext);
       assertEquals(insertValueSecond, resultValue);
      
       // Every memo from both lists must read true on the rebuilt board.
       try {
           for (int i = 0; i < memos.length; i++) {
            assertTrue(spielfeldOpened.isMemo(row, column, memos[i]));
           }
           
           for (int i = 0; i < memosSecondCell.length; i++) {
            assertTrue(spielfeldOpened.isMemo(rowNext, columnNext, memosSecondCell[i]));
           }
       } 
       catch (RegelverletzungException e) {
           e.printStackTrace();
           fail(e.toString());
       }
    }
}
