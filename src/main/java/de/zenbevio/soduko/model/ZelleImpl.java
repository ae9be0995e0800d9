package de.zenbevio.soduko.model;

/**
 * Kapselt die Eigenschaften, Informationen und Verhaltensweisen einer einzelnen
 * Zelle des Sudoku-Feldes
 */
public class ZelleImpl implements Zelle {
    /**
     * Feld mit den moeglichen Werten oder null, solange noch nicht berechnet.
     */
    private int[] vorschlaege = null;

    /**
     * Feld mit true für Werte die als Memos eingetragen sind
     */
    private boolean[] memos = new boolean[9];

    /**
     * Symbol lt. Aufgabenstellung. 1..9 (0=>Zelle leer)
     */
    private int symbol = 0;

    /**
     * isGiven:
     * <br>true: symbol kann nicht veraendert werden</br><br>false:
     * symbol kann beliebig eingefuegt werden</br>
     */
    private boolean isGiven = false;

    /**
     * Interner Zaehler fuer #lnkGruppen bei der Konstruktion des Spielfeldes
     */
    private int gruppenZaehler = 0;
    /**
     * Maske der initial vorgegebenen Ziffern
     */
    private int givensMask = 0;

    /**
     * Die drei Gruppen, zu denen die Zelle gehört.
     */
    private Group lnkGruppen[] = new Group[3];

    /**
     * Kennzeichnung der Zelle als "fixed" (fest).
     */
    private boolean fixed; 

    /**
     * A nonzero start value makes the cell a given. fixed always starts false, whatever the value.
     */
    public ZelleImpl(int given) {
        symbol = given;
        isGiven = (given != 0); // Vorgabe?
        fixed = false;
    }

    /**
     * Masken, um auf einzelne Symbole zu pruefen.
     */
    private static short masks[] = new short[10];

    static {
        // Initialisiere masks: masks[0] = 0, masks[i] = 1 << (i - 1)
        for (short ziffer = 1, i = masks[0] = 0; i < masks.length; ziffer <<= 1, i++) {
            // The body writes before i and ziffer advance, so masks[0] is overwritten with 1 and
            // masks[i] ends as 1 << i. For example masks[3] = 8 and masks[9] = 512, which still
            // fits in a short.
            masks[i] = ziffer;
        }
    }

    /**
     * @see Zelle#isPossible(int)
     */
    public boolean isPossible(int symbol) {
        // Givens are never possible. The range check also keeps masks[symbol] from being indexed
        // outside 0..9.
        if (isGiven || symbol < 0 || symbol > 9) {
            return false;
        }
        // (mask ^ m) & m is nonzero exactly when bit m is clear in the group mask. Example: mask
        // 10 (binary 1010) with masks[1] = 2 gives 0, so 1 is not possible.
        boolean retVal = false;
        /*
         * Explanation ^ (XOR): either/or
         */
        retVal = ((this.getMask() ^ masks[symbol]) & masks[symbol]) != 0;
        return retVal;
    } // Zelle.isPossible()

    /**
     * true => Zelle belegt und Symbol zulaessig
     */
    public boolean isValid() {
        // An empty cell is never valid. A set given counts as valid without any group check.
        boolean retVal = symbol != 0; // Zelle belegt?
        if (!isGiven && retVal) {
            // Inside getMask the cell reports symbol 0, so its own symbol does not block itself.
            retVal = isPossible(symbol);
        }
        return retVal;
    }

    /**
     * @see Zelle#insertValue(int)
     * @param symbol: 0..9 (0 ist leer)
     */
    public void insertValue(int symbol) throws RegelverletzungException {
        if (this.isGiven()) {
            throw new RegelverletzungException("Bei Givens ist keine Eingabe möglich!");
        }
        // 0 empties the cell. Memos are left as they are.
        if (symbol >= 0 && symbol <= 9) { // 0 ist leer
            this.symbol = symbol;
        } else {
            throw new RegelverletzungException("Ungültiges symbol:" + symbol);
        }
    }

    /**
     * Setzt das Given
     * @param symbol
     * @throws RegelverletzungException
     */
    public void insertGiven(int symbol) throws RegelverletzungException {
        // temporaer loeschen des given-Flags
        this.isGiven = false;
        // If the symbol is out of range this throws, and the cell keeps isGiven false.
        insertValue(symbol);
        // given-Flag setzen
        this.isGiven = true;
    }

    /**
     * @see Zelle#setMemo(int, boolean)
     */
    public void setMemo(int symbol, boolean set) throws RegelverletzungException {
        if (this.isGiven()) {
            throw new RegelverletzungException("Bei Givens ist kein Memo möglich!");
        }
        // Memos are indexed symbol - 1, so only 1..9 are allowed. Unlike insertValue, 0 is
        // rejected here.
        if (symbol >= 1 && symbol <= 9) {
            if (set) {
                this.memos[symbol - 1] = true;
            } else {
                this.memos[symbol - 1] = false;
            }
        } else {
            throw new RegelverletzungException("Ungültiges symbol:" + symbol);
        }
    }

    /**
     * @see Zelle#isMemo(int)
     */
    public boolean isMemo(int symbol) throws RegelverletzungException {
        // There is no given check, so memos of givens can still be read.
        if (symbol >= 1 && symbol <= 9) {
            return this.memos[symbol - 1];
        } else {
            throw new RegelverletzungException("Ungültiges symbol:" + symbol);
        }
    }

    /**
     * Interner Zugriff auf die momentane Zahl in besagter Zelle
     * @return das Symbol, 0 fuer leer
     */
    public int getSymbol() {
        return this.symbol;
    }

    @Override
    public String toString() {
        if (this.symbol > 0) {
            return Integer.toString(this.symbol);
        } else {
            return "";
        }
    }

    /**
     * @see de.zenbevio.soduko.model.Zelle#getSymbolMask()
     */
    public int getSymbolMask() {
        // An empty cell returns masks[0].
        return masks[this.symbol];
    }

    /**
     * @see de.zenbevio.soduko.model.Zelle#getPossibilities()
     */
    public int[] getPossibilities() {
        // The result is cached until init() resets it to null. It is built from givensMask as
        // captured in init(), not from the current group contents.
        if (vorschlaege == null) {
            if (!this.isGiven) {
                int ziffer = 1;
                // Zaehle die nach givensMask moeglichen Ziffern
                int counter = 0;
                // The first pass only counts, so the array is sized exactly. If all nine digits
                // are excluded the result has length 0.
                for (ziffer = 1; ziffer < masks.length; ziffer++) {
                    if (((this.givensMask ^ masks[ziffer]) & masks[ziffer]) != 0) {
                        counter++;
                    }
                }
                vorschlaege = new int[counter];
                // Uebertrage die moeglichen Ziffern in das Feld
                int vector_index = 0;
                for (ziffer = 1; ziffer < masks.length; ziffer++) {
                    if (((this.givensMask ^ masks[ziffer]) & masks[ziffer]) != 0) {
                        vorschlaege[vector_index++] = ziffer;
                    }
                }
            } else {
                // Given: ein einzelnes Element mit 0
                vorschlaege = new int[1];
            }
        }
        return vorschlaege;
    } // getPossibilities()

    public boolean isGiven() {
        return this.isGiven;
    }

    /**
     * @see de.zenbevio.soduko.model.Zelle#getMask()
     */
    public int getMask() {
        int temp = symbol;
        // While the group masks are collected this cell reports symbol 0. If a group throws,
        // symbol is not restored. All three groups must be set, or the loop hits null.
        symbol = 0;
        // Erstelle die Maske von allen in den Gruppen vorhandenen Ziffern
        int retVal = 0;
        // bitweises ODER bei gesetztem symbol==0 !!
        for (Group g : lnkGruppen) {
            retVal |= g.getMask();
        }
        symbol = temp;
        return retVal;
    }

    /**
     * @see de.zenbevio.soduko.model.Zelle#init()
     */
    public void init() {
        // All three groups must have been set through setGruppe. The assert only runs with
        // assertions enabled.
        assert(this.gruppenZaehler == 3);
        if (symbol == 0) {
            // A given without a symbol loses its given flag here.
            this.isGiven = false;
        }
        this.vorschlaege = null; // Vorschlaege neu berechnen lassen
        // The cache is cleared first, so the next getPossibilities call uses this new mask.
        this.givensMask = this.getMask(); // Maske der bereits vorhandenen Ziffern
    }

    public void setGruppe(Group g) {
        // Slots fill in call order 0..2. A fourth call throws ArrayIndexOutOfBoundsException.
        lnkGruppen[gruppenZaehler++] = g;
    }

    /**
     * {@inheritDoc}
     */
    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isFixed() {
        return this.fixed;
    }
}
