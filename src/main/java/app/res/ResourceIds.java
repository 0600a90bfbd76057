/*
 * Keeps many fixed lists of resource ids, plus integer positions into those lists, with no methods
 * and no instance state. Every array field is a blank static final that the static block assigns
 * exactly once, when the class is first initialized, for example on the first read of an array
 * field. Reading one of the int fields does not trigger that, because each is a compile-time
 * constant that the Java compiler copies into the reading class. The three fields after the block
 * are assigned after it, in textual order, and take their values from the Material Components
 * library's R.styleable class. A caller reads an array and picks an entry with a position
 * constant, so a constant stays meaningful only while the entry it counts to stays where it is.
 */
package app.res;

/**
 * Styleable attribute arrays and the index constants that point into them.
 */
public final class ResourceIds {
    /**
     * Holds 29 ascending ids, so positions 0 to 28 are valid; position 5, for instance, reads
     * 2130968818. The reference is final but the contents are not, so a write by any caller
     * changes the one shared array that every reader sees.
     */
    public static final int[] arrayA;

    /**
     * 23 ids at positions 0 to 22. The id 2130969549 sits at position 18 here but at 27 in arrayA,
     * so a position constant only makes sense against the one array it was counted in.
     */
    public static final int[] arrayA1;

    /**
     * 12 ids; position 8 reads 2130969325 and position 11, the last, reads 2130969585. Adding an
     * id anywhere before a counted position shifts that position up by one.
     */
    public static final int[] arrayA2;

    /**
     * resA0 through resZ0 step by one per letter, from 5 up to 30, so they name 26 adjacent
     * positions; only an array of at least 31 entries holds them all, and a shorter one throws
     * ArrayIndexOutOfBoundsException for the high ones.
     */
    public static final int resA0 = 5;

    /**
     * Shares letter and digit with resA0 but holds 4, not 5; swapping the two reads the
     * neighbouring entry, and nothing signals the swap when both are in range.
     */
    public static final int resA0_ = 4;

    /**
     * resA1 to resJ1 run 31 to 37, then 39, 40 and 41; no constant in this run holds 38. resJ1 =
     * 41 needs an array of 42 or more entries, such as arrayU0, whose last position is 41.
     */
    public static final int resA1 = 31;

    /**
     * resA2 to resE2 run 8 to 12, then resF2 and resG2 jump to 15 and 16, leaving 13 and 14
     * unnamed in this run.
     */
    public static final int resA2 = 8;

    /**
     * resA3 through resJ3 are 0 to 9 in letter order, ten adjacent positions from the start of an
     * array.
     */
    public static final int resA3 = 0;

    /**
     * resA3_ through resJ3_ follow the same pattern seven higher, 7 to 16; resA3_ equals resH3
     * (both 7), so two differently named constants can pick the same entry.
     */
    public static final int resA3_ = 7;

    /**
     * resA6 to resZ6 are 14 to 39, one per letter with no gap; resZ6 = 39 needs at least 40
     * entries, which arrayU0 (42) has but arrayA5 (35) does not.
     */
    public static final int resA6 = 14;

    /**
     * The underscore sixes form two runs: resA6_ to resG6_ are 4 to 10, resH6_ is 12 and resI6_ is
     * 14; a second run starts at zero with resK6_ and resM6_ (both 0) and climbs from resN6_ = 1
     * to resZ6_ = 13.
     */
    public static final int resA6_ = 4;

    /**
     * resA7, resB7 and resC7 are 0, 1 and 2, while resA7_, resB7_ and resC7_ hold 40, 41 and 42
     * and lead straight into resD7 = 43.
     */
    public static final int resA7 = 0;

    /**
     * From 40 the sevens climb one per letter to resQ7 = 56, then resR7 jumps to 59 and the run
     * ends at resY7 = 66; 57 and 58 are not named. Position 66 is the last slot of a 67-entry
     * array: arrayD2[66] is 2130969258 and arrayL6[66] is 2130969439.
     */
    public static final int resA7_ = 40;

    /**
     * Seven ids. Its first, 16842804, also opens arrayB_, arrayE7, arrayK4, arrayU0 and arrayZ7,
     * so the same id at position 0 of several arrays does not mean those arrays match past that
     * slot.
     */
    public static final int[] arrayA_;

    /**
     * Two ids, 2130968696 and 2130969594. arrayV3 holds both with 2130968706 between them, so
     * 2130969594 is at position 1 here and at position 2 there.
     */
    public static final int[] arrayA4;

    /**
     * Two ids, so only positions 0 and 1 exist; any index of 2 or more throws.
     */
    public static final int[] arrayA4_;

    /**
     * 35 ids at positions 0 to 34: four smaller ids lead, 16842931 to 16843039, then the larger
     * ones, with the whole array still ascending. The pair 2130969378 and 2130969381 sits at
     * positions 28 and 29.
     */
    public static final int[] arrayA5;

    /**
     * 11 ids; positions 0 to 6 are the consecutive ids 2130968822 to 2130968828, and the pair
     * 2130969378, 2130969381 follows at 7 and 8.
     */
    public static final int[] arrayA5_;

    public static final int resB0 = 6;

    public static final int resB0_ = 5;

    public static final int resB1 = 32;

    public static final int resB2 = 9;

    public static final int resB3 = 1;

    public static final int resB3_ = 8;

    /**
     * resB4 and resC4 are 0 and 1; then resE4 and resF4 are both 0 and resG4 to resJ4 climb from 1
     * to 4, so equal values under different letters are normal here.
     */
    public static final int resB4 = 0;

    public static final int resB6 = 15;

    public static final int resB6_ = 5;

    public static final int resB7 = 1;

    public static final int resB7_ = 41;

    /**
     * A single id, 16842931, which also opens arrayA5, arrayF2 and arrayJ1; index 0 is the only
     * valid position.
     */
    public static final int[] arrayB;

    /**
     * 21 ids at positions 0 to 20: 16842804 first, then twenty larger ids.
     */
    public static final int[] arrayB_;

    public static final int[] arrayB1;

    /**
     * 20 ids. The first 16 match arrayZ2 entry for entry; from position 16 on the two differ by
     * one, position 16 reading 2130969603 here and 2130969604 in arrayZ2.
     */
    public static final int[] arrayB2;

    /**
     * Six ids; 2130969280 at position 4 here sits at position 12 of arrayB2.
     */
    public static final int[] arrayB4;

    /**
     * Two ids, at positions 0 and 1.
     */
    public static final int[] arrayB5;

    /**
     * 22 ids at positions 0 to 21: five smaller ids, then 17 larger ones.
     */
    public static final int[] arrayB5_;

    public static final int resC0 = 7;

    public static final int resC0_ = 6;

    public static final int resC1 = 33;

    public static final int resC2 = 10;

    public static final int resC3 = 2;

    public static final int resC3_ = 9;

    public static final int resC4 = 1;

    public static final int resC6 = 16;

    public static final int resC6_ = 6;

    public static final int resC7 = 2;

    public static final int resC7_ = 42;

    /**
     * A single id, 16843071, the same value that opens arrayS0.
     */
    public static final int[] arrayC;

    /**
     * 125 ids, the longest array here, at positions 0 to 124. Every int literal in this class is
     * at most 66, so any of them is in range for this array, though being in range does not make a
     * pairing meaningful.
     */
    public static final int[] arrayC_;

    /**
     * Three ids: two smaller ones, 16843173 and 16843551, then 2130968616.
     */
    public static final int[] arrayC1;

    /**
     * Ten ids; 2130969004 at position 0 here is at position 11 in arrayB2 and arrayZ2 and at
     * position 13 in arrayY2.
     */
    public static final int[] arrayC2;

    /**
     * Two ids, 2130968867 and 2130969095.
     */
    public static final int[] arrayC4;

    /**
     * 12 ids; the first three, 2130968886 to 2130968888, are consecutive.
     */
    public static final int[] arrayC5;

    /**
     * Three consecutive ids, 2130969399 to 2130969401.
     */
    public static final int[] arrayC5_;

    public static final int resD0 = 8;

    public static final int resD0_ = 7;

    public static final int resD1 = 34;

    public static final int resD2 = 11;

    public static final int resD3 = 3;

    public static final int resD3_ = 10;

    public static final int resD6 = 17;

    public static final int resD6_ = 7;

    public static final int resD7 = 43;

    /**
     * Assigned an empty array, not null: its length is 0, a loop over it runs zero times, and
     * reading any position, even 0, throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] arrayD;

    /**
     * 12 ids at positions 0 to 11.
     */
    public static final int[] arrayD_;

    /**
     * Four ids; 2130968696 at position 2 also opens arrayA4 and arrayV3.
     */
    public static final int[] arrayD1;

    /**
     * 67 ids at positions 0 to 66, enough for every int literal in this class; it opens with
     * 16842948, as arrayE1, arrayF1, arrayH1, arrayK5 and arrayK7 also do.
     */
    public static final int[] arrayD2;

    /**
     * The pair 2130969378, 2130969381 recurs side by side in arrayA5, arrayA5_, arrayK3, arrayL6,
     * arrayR1, arrayS2_, arrayU0 and arrayV, at a different position in each, for example 28 and
     * 29 in arrayA5 but 20 and 21 in arrayV.
     */
    public static final int[] arrayD4;

    /**
     * Three consecutive ids, 2130969475 to 2130969477.
     */
    public static final int[] arrayD4_;

    /**
     * Three ids; 16843126 at position 0 here is at position 1 of arrayM5_.
     */
    public static final int[] arrayD5;

    /**
     * Eight ids; 2130968909 sits at position 6.
     */
    public static final int[] arrayD5_;

    /**
     * 30 ids at positions 0 to 29; positions 5 to 10 hold 2130968816 to 2130968821, the same six
     * ids that arrayA holds at positions 3 to 8.
     */
    public static final int[] arrayD7;

    /**
     * resE through resP run 0 to 11 in letter order; resQ then drops back to 5 and resT to 0, so
     * these plain-letter constants do not rise across the whole alphabet.
     */
    public static final int resE = 0;

    public static final int resE0 = 9;

    public static final int resE0_ = 8;

    public static final int resE1 = 35;

    public static final int resE2 = 12;

    public static final int resE3 = 4;

    public static final int resE3_ = 11;

    /**
     * resE4 and resE5 are both 0, each naming the first slot of whichever array it is applied to.
     */
    public static final int resE4 = 0;

    public static final int resE5 = 0;

    public static final int resE6 = 18;

    public static final int resE6_ = 8;

    public static final int resE7 = 44;

    /**
     * Six ids. Positions 0 and 1 match arrayA, but arrayE[3] is 2130969012, which arrayA holds at
     * position 13, so the two arrays share ids without sharing positions.
     */
    public static final int[] arrayE;

    /**
     * 109 ids at positions 0 to 108.
     */
    public static final int[] arrayE1;

    /**
     * Nine ids, five smaller then four larger.
     */
    public static final int[] arrayE2;

    /**
     * Five ids at positions 0 to 4.
     */
    public static final int[] arrayE4;

    /**
     * A single id; only position 0 is valid.
     */
    public static final int[] arrayE5;

    /**
     * Eight ids; the last, 2130968643, is also the first of arrayK4_ and arrayR.
     */
    public static final int[] arrayE7;

    public static final int resF = 1;

    public static final int resF0 = 10;

    public static final int resF0_ = 9;

    public static final int resF1 = 36;

    public static final int resF2 = 15;

    public static final int resF3 = 5;

    public static final int resF3_ = 12;

    public static final int resF4 = 0;

    public static final int resF4_ = 1;

    public static final int resF5 = 1;

    public static final int resF6 = 19;

    public static final int resF6_ = 9;

    public static final int resF7 = 45;

    /**
     * Two ids, 2130968930 and 2130969048.
     */
    public static final int[] arrayF;

    /**
     * 90 ids at positions 0 to 89.
     */
    public static final int[] arrayF1;

    /**
     * Four ids, all in the smaller range.
     */
    public static final int[] arrayF2;

    /**
     * Five ids; 2130969133 at position 2 also appears in arrayE1, arrayF1 and arrayH1.
     */
    public static final int[] arrayF5;

    /**
     * 11 ids equal to arrayY2 shifted by one: arrayF7[i] is arrayY2[i + 1] for i from 0 to 10, so
     * arrayF7[0] is 16843552 while arrayY2[0] is 16843551.
     */
    public static final int[] arrayF7;

    public static final int resG = 2;

    public static final int resG0 = 11;

    public static final int resG0_ = 10;

    public static final int resG1 = 37;

    public static final int resG2 = 16;

    public static final int resG3 = 6;

    public static final int resG3_ = 13;

    public static final int resG4 = 1;

    public static final int resG5 = 2;

    public static final int resG6 = 20;

    public static final int resG6_ = 10;

    public static final int resG7 = 46;

    /**
     * Eight ids, one smaller id, 16842994, then seven larger.
     */
    public static final int[] arrayG;

    /**
     * Two ids, at positions 0 and 1.
     */
    public static final int[] arrayG1;

    public static final int[] arrayG2;

    /**
     * Three ids. arrayK4 ends with the same two, 16844159 and 2130969163, but starts with 16842804
     * instead of 16843958, so the arrays differ only at position 0.
     */
    public static final int[] arrayG4;

    /**
     * A single id, 2130969233, which arrayW1 holds at position 1.
     */
    public static final int[] arrayG5;

    /**
     * 11 ids at positions 0 to 10.
     */
    public static final int[] arrayG7;

    public static final int resH = 3;

    public static final int resH0 = 12;

    public static final int resH0_ = 11;

    public static final int resH1 = 39;

    public static final int resH3 = 7;

    public static final int resH3_ = 14;

    public static final int resH4 = 2;

    public static final int resH4_ = 0;

    public static final int resH5 = 3;

    public static final int resH5_ = 0;

    public static final int resH6 = 21;

    public static final int resH6_ = 12;

    public static final int resH7 = 47;

    /**
     * Six ids with exactly the contents of arrayO5_, yet each array expression allocates its own
     * array, so the two are distinct objects and a write into one leaves the other unchanged.
     */
    public static final int[] arrayH;

    /**
     * 111 ids at positions 0 to 110: the ids of arrayE1 without 2130969600, plus 16843189,
     * 16843190 and 2130968872.
     */
    public static final int[] arrayH1;

    /**
     * A single id, 2130968655, which is also the first id of arrayO1.
     */
    public static final int[] arrayH2;

    /**
     * Two ids, 16843436 and 16843437.
     */
    public static final int[] arrayH2_;

    /**
     * Five ids; the last four, 2130969358 to 2130969361, are consecutive.
     */
    public static final int[] arrayH7;

    public static final int resI = 4;

    public static final int resI0 = 13;

    public static final int resI0_ = 12;

    public static final int resI1 = 40;

    public static final int resI2 = 0;

    public static final int resI3 = 8;

    public static final int resI3_ = 15;

    public static final int resI4 = 3;

    public static final int resI4_ = 1;

    public static final int resI5 = 4;

    public static final int resI6 = 22;

    public static final int resI6_ = 14;

    public static final int resI7 = 48;

    /**
     * Two ids; 16843161 at position 1 also opens arrayJ and is the single entry of arrayP5_.
     */
    public static final int[] arrayI;

    /**
     * Two ids, at positions 0 and 1.
     */
    public static final int[] arrayI1;

    /**
     * Four consecutive ids, 2130968636 to 2130968639.
     */
    public static final int[] arrayI2;

    public static final int[] arrayI5;

    /**
     * Five ids, two smaller then three larger.
     */
    public static final int[] arrayI7;

    public static final int resJ = 5;

    public static final int resJ0 = 14;

    public static final int resJ0_ = 13;

    public static final int resJ1 = 41;

    public static final int resJ2 = 0;

    public static final int resJ3 = 9;

    public static final int resJ3_ = 16;

    public static final int resJ4 = 4;

    public static final int resJ4_ = 2;

    public static final int resJ5 = 5;

    public static final int resJ6 = 23;

    public static final int resJ7 = 49;

    /**
     * Four ids in the smaller range, led by 16843161.
     */
    public static final int[] arrayJ;

    /**
     * Seven ids, led by 16842931.
     */
    public static final int[] arrayJ1;

    public static final int[] arrayJ2;

    public static final int[] arrayJ5;

    /**
     * A single id, 2130969522.
     */
    public static final int[] arrayJ6;

    /**
     * Three ids; 2130968643 and 2130968644 at positions 1 and 2 also sit side by side in arrayR1
     * and arrayS2_.
     */
    public static final int[] arrayJ7;

    public static final int resK = 6;

    public static final int resK0 = 15;

    public static final int resK0_ = 14;

    public static final int resK2 = 1;

    public static final int resK2_ = 0;

    public static final int resK3 = 19;

    public static final int resK5 = 6;

    public static final int resK6 = 24;

    public static final int resK6_ = 0;

    public static final int resK7 = 50;

    /**
     * Eight ids, three smaller then five larger.
     */
    public static final int[] arrayK;

    /**
     * Seven ids at positions 0 to 6.
     */
    public static final int[] arrayK1;

    /**
     * Nine ids; positions 1 to 6 hold the consecutive ids 2130968853 to 2130968858.
     */
    public static final int[] arrayK1_;

    /**
     * 13 ids at positions 0 to 12.
     */
    public static final int[] arrayK3;

    /**
     * Three ids: 16842804, 16844159 and 2130969163.
     */
    public static final int[] arrayK4;

    /**
     * 14 ids at positions 0 to 13.
     */
    public static final int[] arrayK4_;

    /**
     * 12 ids; positions 3 to 7 are the consecutive ids 2130968955 to 2130968959.
     */
    public static final int[] arrayK5;

    /**
     * A single id, 16842948, which is also the first id of arrayD2, arrayE1, arrayF1, arrayH1 and
     * arrayK5.
     */
    public static final int[] arrayK7;

    public static final int resL = 7;

    /**
     * resL_ through resP_ are 0 to 4, one per letter.
     */
    public static final int resL_ = 0;

    public static final int resL0 = 16;

    public static final int resL0_ = 15;

    /**
     * resL1 to resO1 are 0 to 3; resP1 resets to 0 and resQ1 to 1, while resP1_ and resQ1_ hold 4
     * and 5.
     */
    public static final int resL1 = 0;

    public static final int resL2 = 2;

    public static final int resL2_ = 1;

    public static final int resL3 = 0;

    public static final int resL3_ = 20;

    /**
     * resL4 to resY4 run 0 to 13 with no gap, one per letter, so resY4 needs an array of at least
     * 14 entries.
     */
    public static final int resL4 = 0;

    public static final int resL4_ = 0;

    public static final int resL5 = 7;

    public static final int resL6 = 25;

    public static final int resL7 = 51;

    /**
     * Eight ids at positions 0 to 7.
     */
    public static final int[] arrayL1;

    /**
     * A single id, 2130969049.
     */
    public static final int[] arrayL5;

    /**
     * 67 ids at positions 0 to 66; seven smaller ids lead, and the pair 2130969378, 2130969381
     * sits at positions 57 and 58.
     */
    public static final int[] arrayL6;

    /**
     * Three ids: 16842960, 16842994 and 16842995.
     */
    public static final int[] arrayL7;

    public static final int resM = 8;

    public static final int resM_ = 1;

    public static final int resM0 = 17;

    public static final int resM0_ = 16;

    public static final int resM1 = 1;

    public static final int resM2 = 3;

    public static final int resM3 = 1;

    public static final int resM4 = 1;

    public static final int resM4_ = 1;

    public static final int resM6 = 26;

    public static final int resM6_ = 0;

    public static final int resM7 = 52;

    /**
     * A single id, 2130968909, which arrayK4_, arrayN1 and arrayR all hold at position 1.
     */
    public static final int[] arrayM1;

    /**
     * Seven consecutive ids, 2130968992 to 2130968998.
     */
    public static final int[] arrayM2;

    /**
     * Three ids; 2130969376 and 2130969396 also occur in arrayK1, at positions 4 and 6.
     */
    public static final int[] arrayM3;

    /**
     * A single id, 2130968662.
     */
    public static final int[] arrayM5;

    /**
     * Five ids, four smaller then 2130969335.
     */
    public static final int[] arrayM5_;

    public static final int resN = 9;

    public static final int resN_ = 2;

    public static final int resN0 = 18;

    public static final int resN0_ = 17;

    public static final int resN1 = 2;

    public static final int resN3 = 2;

    public static final int resN3_ = 0;

    public static final int resN4 = 2;

    public static final int resN4_ = 2;

    public static final int resN5 = 0;

    public static final int resN6 = 27;

    public static final int resN6_ = 1;

    public static final int resN7 = 53;

    /**
     * Six ids; 2130968909 sits at position 1.
     */
    public static final int[] arrayN1;

    /**
     * Ten ids, five smaller then five larger.
     */
    public static final int[] arrayN2;

    /**
     * Six consecutive ids, 2130969205 to 2130969210.
     */
    public static final int[] arrayN2_;

    /**
     * Two ids, 16842960 and 2130968813; 2130968813 also opens arrayH7.
     */
    public static final int[] arrayN5;

    public static final int resO = 10;

    public static final int resO_ = 3;

    public static final int resO0 = 19;

    public static final int resO0_ = 18;

    public static final int resO1 = 3;

    public static final int resO3 = 3;

    public static final int resO3_ = 1;

    public static final int resO4 = 3;

    public static final int resO6 = 28;

    public static final int resO6_ = 2;

    public static final int resO7 = 54;

    /**
     * Two consecutive ids, 2130968655 and 2130968656.
     */
    public static final int[] arrayO1;

    /**
     * Three ids at positions 0 to 2.
     */
    public static final int[] arrayO2;

    /**
     * Three ids; 16843296 at position 0 here is at position 2 of arrayO5.
     */
    public static final int[] arrayO2_;

    /**
     * Two ids, 2130968744 and 2130969083.
     */
    public static final int[] arrayO4;

    /**
     * 17 ids at positions 0 to 16.
     */
    public static final int[] arrayO5;

    /**
     * The same six ids as arrayH, held in a separate array object.
     */
    public static final int[] arrayO5_;

    public static final int resP = 11;

    public static final int resP_ = 4;

    public static final int resP0 = 20;

    public static final int resP0_ = 19;

    public static final int resP1 = 0;

    public static final int resP1_ = 4;

    /**
     * resP2 and resP2_ are both 0, so here the underscore makes no difference to the slot.
     */
    public static final int resP2 = 0;

    public static final int resP2_ = 0;

    public static final int resP3 = 4;

    public static final int resP3_ = 2;

    public static final int resP4 = 4;

    public static final int resP6 = 29;

    public static final int resP6_ = 3;

    public static final int resP7 = 55;

    /**
     * Five ids at positions 0 to 4.
     */
    public static final int[] arrayP4;

    /**
     * Ten ids from 2130968833 to 2130968843 with 2130968838 absent, so positions 0 to 4 hold
     * 2130968833 to 2130968837 and position 5 holds 2130968839.
     */
    public static final int[] arrayP5;

    /**
     * A single id, 16843161.
     */
    public static final int[] arrayP5_;

    /**
     * resQ is 5, and resR and resS follow as 6 and 7, after resP reached 11.
     */
    public static final int resQ = 5;

    public static final int resQ0 = 21;

    public static final int resQ0_ = 20;

    public static final int resQ1 = 1;

    public static final int resQ1_ = 5;

    public static final int resQ2 = 1;

    public static final int resQ2_ = 1;

    public static final int resQ3 = 5;

    public static final int resQ4 = 5;

    public static final int resQ4_ = 0;

    /**
     * resQ5 through resV5 run 0 to 5; resW5 to resZ5 restart at 0 to 3, while resW5_ to resZ5_
     * carry on from 6 to 9.
     */
    public static final int resQ5 = 0;

    public static final int resQ6 = 30;

    public static final int resQ6_ = 4;

    public static final int resQ7 = 56;

    /**
     * Nine ids, one smaller then eight larger.
     */
    public static final int[] arrayQ;

    /**
     * Ten ids; positions 1 to 4 are the consecutive ids 2130968862 to 2130968865.
     */
    public static final int[] arrayQ3;

    /**
     * A single id, 2130968869.
     */
    public static final int[] arrayQ5;

    public static final int resR = 6;

    public static final int resR0 = 22;

    public static final int resR1 = 6;

    public static final int resR2 = 2;

    public static final int resR2_ = 2;

    public static final int resR3 = 6;

    public static final int resR3_ = 1;

    public static final int resR4 = 6;

    public static final int resR4_ = 1;

    public static final int resR5 = 1;

    public static final int resR6 = 31;

    public static final int resR6_ = 5;

    public static final int resR7 = 59;

    /**
     * 12 ids; positions 2 to 6 are the consecutive ids 2130968948 to 2130968952.
     */
    public static final int[] arrayR;

    /**
     * A single id, 2130968615.
     */
    public static final int[] arrayR0;

    /**
     * 17 ids at positions 0 to 16.
     */
    public static final int[] arrayR1;

    /**
     * 14 ids, three smaller then eleven larger.
     */
    public static final int[] arrayR5;

    public static final int resS = 7;

    public static final int resS0 = 23;

    public static final int resS1 = 0;

    public static final int resS3 = 7;

    public static final int resS3_ = 2;

    public static final int resS4 = 7;

    public static final int resS4_ = 2;

    public static final int resS5 = 2;

    public static final int resS6 = 32;

    public static final int resS6_ = 6;

    public static final int resS7 = 60;

    /**
     * Two ids, 16843072 and 2130969057.
     */
    public static final int[] arrayS;

    /**
     * 13 ids; 16843071 at position 0 is also the only id of arrayC.
     */
    public static final int[] arrayS0;

    /**
     * Three ids at positions 0 to 2.
     */
    public static final int[] arrayS1;

    /**
     * Three ids. arrayT2 holds the same ids without 16842960, so 16842961 is at position 2 here
     * and at position 1 there.
     */
    public static final int[] arrayS2;

    /**
     * 21 ids at positions 0 to 20.
     */
    public static final int[] arrayS2_;

    /**
     * A single id, 2130969594, which is also the last id of arrayA4 and arrayV3.
     */
    public static final int[] arrayS5;

    /**
     * resT to resZ take 0, 1, 0, 0, 1, 2 and 3, so resT, resV and resW all name position 0.
     */
    public static final int resT = 0;

    public static final int resT0 = 24;

    public static final int resT0_ = 3;

    public static final int resT1 = 1;

    public static final int resT2 = 0;

    public static final int resT3 = 11;

    public static final int resT3_ = 3;

    public static final int resT4 = 8;

    public static final int resT4_ = 3;

    public static final int resT5 = 3;

    public static final int resT6 = 33;

    public static final int resT6_ = 7;

    public static final int resT7 = 61;

    /**
     * Four ids: 2130969416, 2130969417, 2130969419 and 2130969420.
     */
    public static final int[] arrayT;

    public static final int[] arrayT1;

    /**
     * Two ids, 16842755 and 16842961.
     */
    public static final int[] arrayT2;

    /**
     * Three ids: 16842754, 16842994 and 16843087.
     */
    public static final int[] arrayT5;

    public static final int resU = 1;

    public static final int resU0 = 25;

    public static final int resU1 = 2;

    public static final int resU1_ = 0;

    public static final int resU2 = 1;

    public static final int resU3 = 12;

    public static final int resU3_ = 4;

    public static final int resU4 = 9;

    public static final int resU4_ = 4;

    public static final int resU5 = 4;

    public static final int resU6 = 34;

    public static final int resU6_ = 8;

    public static final int resU7 = 62;

    /**
     * Three consecutive ids, 2130969156 to 2130969158.
     */
    public static final int[] arrayU;

    /**
     * 42 ids at positions 0 to 41.
     */
    public static final int[] arrayU0;

    /**
     * 12 ids, all in the smaller range.
     */
    public static final int[] arrayU2;

    /**
     * 26 ids at positions 0 to 25; 2130969468 and 2130969470 are absent, so position 22 holds
     * 2130969469.
     */
    public static final int[] arrayU5;

    public static final int resV = 0;

    public static final int resV0 = 26;

    public static final int resV0_ = 0;

    public static final int resV1 = 3;

    public static final int resV1_ = 1;

    public static final int resV2 = 2;

    public static final int resV3 = 6;

    public static final int resV4 = 10;

    public static final int resV5 = 5;

    public static final int resV6 = 35;

    public static final int resV6_ = 9;

    public static final int resV7 = 63;

    /**
     * 22 ids; positions 13 to 19 repeat arrayX2 in order.
     */
    public static final int[] arrayV;

    /**
     * Two ids, 16843173 and 16844052.
     */
    public static final int[] arrayV2;

    /**
     * Three ids at positions 0 to 2.
     */
    public static final int[] arrayV3;

    /**
     * Six ids, all in the smaller range.
     */
    public static final int[] arrayV4;

    /**
     * 16 ids, twelve smaller then four larger.
     */
    public static final int[] arrayV5;

    public static final int resW = 0;

    public static final int resW_ = 1;

    public static final int resW0 = 27;

    public static final int resW0_ = 1;

    public static final int resW1 = 4;

    public static final int resW2 = 3;

    public static final int resW3 = 0;

    public static final int resW3_ = 7;

    public static final int resW4 = 11;

    public static final int resW5 = 0;

    public static final int resW5_ = 6;

    public static final int resW6 = 36;

    public static final int resW6_ = 10;

    public static final int resW7 = 64;

    /**
     * Three ids; 2130969233 at position 1 is the only id of arrayG5.
     */
    public static final int[] arrayW1;

    /**
     * Nine ids at positions 0 to 8.
     */
    public static final int[] arrayW2;

    /**
     * 23 ids, thirteen smaller then ten larger.
     */
    public static final int[] arrayW4;

    public static final int resX = 1;

    public static final int resX_ = 2;

    public static final int resX0 = 28;

    public static final int resX0_ = 2;

    public static final int resX1 = 5;

    public static final int resX1_ = 0;

    public static final int resX2 = 4;

    public static final int resX3 = 1;

    public static final int resX3_ = 8;

    public static final int resX4 = 12;

    public static final int resX5 = 1;

    public static final int resX5_ = 7;

    public static final int resX6 = 37;

    public static final int resX6_ = 11;

    public static final int resX7 = 65;

    /**
     * Seven ids equal to arrayV positions 13 to 19, so arrayX2[i] is arrayV[i + 13]; arrayX2[0]
     * and arrayV[13] are both 2130969202.
     */
    public static final int[] arrayX2;

    /**
     * Nine ids, seven smaller then two larger.
     */
    public static final int[] arrayX4;

    public static final int resY = 2;

    public static final int resY0 = 29;

    public static final int resY0_ = 3;

    public static final int resY1 = 6;

    public static final int resY1_ = 1;

    public static final int resY2 = 5;

    public static final int resY3 = 2;

    public static final int resY3_ = 9;

    public static final int resY4 = 13;

    public static final int resY5 = 2;

    public static final int resY5_ = 8;

    public static final int resY6 = 38;

    public static final int resY6_ = 12;

    public static final int resY7 = 66;

    /**
     * Four ids, 16843033 then three larger.
     */
    public static final int[] arrayY;

    /**
     * 18 ids: 16843551, then the eleven ids of arrayF7 at positions 1 to 11, then six larger ids
     * at positions 12 to 17.
     */
    public static final int[] arrayY2;

    /**
     * Six consecutive ids, 2130969259 to 2130969264.
     */
    public static final int[] arrayY4;

    public static final int resZ = 3;

    public static final int resZ0 = 30;

    public static final int resZ0_ = 4;

    public static final int resZ1 = 7;

    public static final int resZ1_ = 2;

    public static final int resZ2 = 6;

    public static final int resZ5 = 3;

    public static final int resZ5_ = 9;

    public static final int resZ6 = 39;

    public static final int resZ6_ = 13;

    /**
     * Four ids; the last three, 2130969543 to 2130969545, are consecutive.
     */
    public static final int[] arrayZ;

    /**
     * 20 ids; the first 16 match arrayB2, and the last four are 2130969604 to 2130969607.
     */
    public static final int[] arrayZ2;

    /**
     * Ten ids, four smaller then six larger.
     */
    public static final int[] arrayZ3;

    /**
     * Five ids at positions 0 to 4.
     */
    public static final int[] arrayZ3_;

    /**
     * Six ids at positions 0 to 5.
     */
    public static final int[] arrayZ4;

    /**
     * Five ids at positions 0 to 4.
     */
    public static final int[] arrayZ4_;

    /**
     * Three ids: 16842804, then 2130968920 and 2130968921.
     */
    public static final int[] arrayZ7;

    static {
        // Each assignment creates a new array and none reads another field, so their order inside
        // this block has no effect; the block runs once, during class initialization, before any
        // array field can be read.
        arrayA = new int[] { 
            2130968634, 2130968641, 2130968642, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968859, 
            2130968877, 2130968878, 2130968909, 2130969012, 2130969019, 2130969025, 2130969026, 2130969030, 2130969042, 2130969063, 
            2130969183, 2130969290, 2130969335, 2130969342, 2130969343, 2130969432, 2130969436, 2130969549, 2130969562 };
        arrayA_ = new int[] { 
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
        arrayA1 = new int[] { 
            2130968757, 2130968758, 2130968759, 2130968829, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 
            2130968939, 2130968940, 2130968947, 2130969002, 2130969248, 2130969367, 2130969369, 2130969423, 2130969549, 2130969551, 
            2130969552, 2130969559, 2130969563 };
        arrayA2 = new int[] { 
            2130968852, 2130968889, 2130969004, 2130969082, 2130969282, 2130969321, 2130969323, 2130969324, 2130969325, 2130969326, 
            2130969397, 2130969585 };
        arrayA4 = new int[] { 
            2130968696, 2130969594 };
        arrayA4_ = new int[] { 
            2130969298, 2130969301 };
        arrayA5 = new int[] { 
            16842931, 16842964, 16842973, 16843039, 2130968669, 2130968881, 2130968882, 2130968900, 2130968909, 2130969011, 
            2130969054, 2130969056, 2130969058, 2130969059, 2130969060, 2130969061, 2130969066, 2130969067, 2130969068, 2130969069, 
            2130969070, 2130969071, 2130969072, 2130969073, 2130969077, 2130969080, 2130969081, 2130969252, 2130969378, 2130969381, 
            2130969427, 2130969428, 2130969429, 2130969430, 2130969571 };
        arrayA5_ = new int[] { 
            2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130969378, 2130969381, 2130969424, 
            2130969425 };
        arrayB = new int[] { 
            16842931 };
        arrayB_ = new int[] { 
            16842804, 2130968628, 2130968629, 2130968630, 2130968631, 2130968632, 2130968890, 2130968891, 2130968892, 2130968893, 
            2130968895, 2130968896, 2130968897, 2130968898, 2130968960, 2130968991, 2130969000, 2130969091, 2130969163, 2130969478, 
            2130969527 };
        arrayB1 = new int[] { 
            2130969100, 2130969101 };
        arrayB2 = new int[] { 
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 
            2130968852, 2130969004, 2130969280, 2130969282, 2130969585, 2130969587, 2130969603, 2130969604, 2130969605, 2130969606 };
        arrayB4 = new int[] { 
            2130968622, 2130968851, 2130969094, 2130969265, 2130969280, 2130969388 };
        arrayB5 = new int[] { 
            2130968741, 2130969474 };
        arrayB5_ = new int[] { 
            16842766, 16842788, 16843078, 16843486, 16843487, 2130969009, 2130969010, 2130969086, 2130969089, 2130969532, 
            2130969533, 2130969534, 2130969535, 2130969536, 2130969540, 2130969541, 2130969542, 2130969546, 2130969576, 2130969577, 
            2130969578, 2130969580 };
        arrayC = new int[] { 
            16843071 };
        arrayC_ = new int[] { 
            16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 
            2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 
            2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 
            2130968605, 2130968606, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968627, 2130968667, 2130968685, 
            2130968686, 2130968687, 2130968688, 2130968689, 2130968694, 2130968695, 2130968708, 2130968718, 2130968766, 2130968767, 
            2130968768, 2130968771, 2130968772, 2130968773, 2130968774, 2130968793, 2130968795, 2130968805, 2130968831, 2130968874, 
            2130968875, 2130968876, 2130968880, 2130968885, 2130968902, 2130968903, 2130968906, 2130968907, 2130968908, 2130969025, 
            2130969039, 2130969168, 2130969169, 2130969170, 2130969171, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 
            2130969179, 2130969180, 2130969181, 2130969182, 2130969313, 2130969314, 2130969315, 2130969334, 2130969336, 2130969352, 
            2130969354, 2130969355, 2130969356, 2130969372, 2130969373, 2130969374, 2130969375, 2130969404, 2130969405, 2130969444, 
            2130969501, 2130969503, 2130969504, 2130969505, 2130969507, 2130969508, 2130969509, 2130969510, 2130969516, 2130969517, 
            2130969564, 2130969565, 2130969567, 2130969568, 2130969599, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 
            2130969613, 2130969614, 2130969615, 2130969616, 2130969617 };
        arrayC1 = new int[] { 
            16843173, 16843551, 2130968616 };
        arrayC2 = new int[] { 
            2130969004, 2130969282, 2130969283, 2130969284, 2130969297, 2130969299, 2130969300, 2130969589, 2130969590, 2130969591 };
        arrayC4 = new int[] { 
            2130968867, 2130969095 };
        arrayC5 = new int[] { 
            2130968886, 2130968887, 2130968888, 2130969161, 2130969242, 2130969249, 2130969285, 2130969293, 2130969302, 2130969572, 
            2130969573, 2130969574 };
        arrayC5_ = new int[] { 
            2130969399, 2130969400, 2130969401 };
        arrayD = new int[0];
        arrayD_ = new int[] { 
            2130968635, 2130968645, 2130968646, 2130968648, 2130968649, 2130968650, 2130969027, 2130969028, 2130969245, 2130969295, 
            2130969597, 2130969598 };
        arrayD1 = new int[] { 
            16843015, 2130968690, 2130968696, 2130968697 };
        arrayD2 = new int[] { 
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968652, 
            2130968653, 2130968654, 2130968707, 2130968812, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 
            2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 
            2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 
            2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 
            2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 
            2130969150, 2130969151, 2130969152, 2130969246, 2130969250, 2130969254, 2130969258 };
        arrayD4 = new int[] { 
            2130969378, 2130969381 };
        arrayD4_ = new int[] { 
            2130969475, 2130969476, 2130969477 };
        arrayD5 = new int[] { 
            16843126, 16843465, 2130969303 };
        arrayD5_ = new int[] { 
            16843039, 2130968608, 2130968620, 2130968640, 2130968643, 2130968644, 2130968909, 2130969243 };
        arrayD7 = new int[] { 
            16842927, 16843072, 2130968691, 2130968754, 2130968755, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 
            2130968821, 2130969183, 2130969185, 2130969244, 2130969252, 2130969287, 2130969288, 2130969335, 2130969432, 2130969434, 
            2130969435, 2130969549, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969560, 2130969561 };
        arrayE = new int[] { 
            2130968634, 2130968641, 2130968753, 2130969012, 2130969436, 2130969562 };
        arrayE1 = new int[] { 
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 
            16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 
            16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968619, 2130968652, 2130968653, 
            2130968654, 2130968707, 2130968812, 2130968889, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 
            2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968985, 2130968986, 2130968987, 
            2130968988, 2130968989, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 
            2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 
            2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 
            2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 
            2130969140, 2130969141, 2130969142, 2130969143, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 
            2130969151, 2130969152, 2130969280, 2130969281, 2130969321, 2130969328, 2130969585, 2130969587, 2130969600 };
        arrayE2 = new int[] { 
            16842927, 16842948, 16843046, 16843047, 16843048, 2130968878, 2130968883, 2130969251, 2130969386 };
        arrayE4 = new int[] { 
            16843093, 16843097, 16843173, 2130969201, 2130969378 };
        arrayE5 = new int[] { 
            2130969415 };
        arrayE7 = new int[] { 
            16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968643 };
        arrayF = new int[] { 
            2130968930, 2130969048 };
        arrayF1 = new int[] { 
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 
            16843072, 16843699, 16843700, 16843840, 2130968652, 2130968653, 2130968654, 2130968707, 2130968809, 2130968812, 
            2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 
            2130968981, 2130968982, 2130968983, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130969094, 2130969102, 
            2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 
            2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 
            2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 
            2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 
            2130969143, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969155 };
        arrayF2 = new int[] { 
            16842931, 16842996, 16842997, 16843137 };
        arrayF5 = new int[] { 
            16842972, 16843551, 2130969133, 2130969280, 2130969600 };
        arrayF7 = new int[] { 
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 
            16843840 };
        arrayG = new int[] { 
            16842994, 2130968692, 2130968693, 2130969172, 2130969173, 2130969286, 2130969390, 2130969394 };
        arrayG1 = new int[] { 
            2130968814, 2130969332 };
        arrayG2 = new int[] { 
            2130969041, 2130969045 };
        arrayG4 = new int[] { 
            16843958, 16844159, 2130969163 };
        arrayG5 = new int[] { 
            2130969233 };
        arrayG7 = new int[] { 
            16842960, 2130968633, 2130968810, 2130968811, 2130968904, 2130969095, 2130969277, 2130969321, 2130969409, 2130969584, 
            2130969586 };
        arrayH = new int[] { 
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
        arrayH1 = new int[] { 
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 
            16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 
            16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968619, 2130968652, 2130968653, 
            2130968654, 2130968707, 2130968812, 2130968872, 2130968889, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 
            2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130969102, 
            2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 
            2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 
            2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 
            2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 
            2130969152, 2130969280, 2130969281, 2130969321, 2130969328, 2130969585, 2130969587 };
        arrayH2 = new int[] { 
            2130968655 };
        arrayH2_ = new int[] { 
            16843436, 16843437 };
        arrayH7 = new int[] { 
            2130968813, 2130969358, 2130969359, 2130969360, 2130969361 };
        arrayI = new int[] { 
            16842960, 16843161 };
        arrayI1 = new int[] { 
            2130969084, 2130969421 };
        arrayI2 = new int[] { 
            2130968636, 2130968637, 2130968638, 2130968639 };
        arrayI5 = new int[] { 
            2130969256, 2130969596 };
        arrayI7 = new int[] { 
            16842752, 16842970, 2130969307, 2130969310, 2130969529 };
        arrayJ = new int[] { 
            16843161, 16843849, 16843850, 16843851 };
        arrayJ1 = new int[] { 
            16842931, 2130969097, 2130969098, 2130969099, 2130969144, 2130969153, 2130969154 };
        arrayJ2 = new int[] { 
            2130969074, 2130969165 };
        arrayJ5 = new int[] { 
            2130969305, 2130969311 };
        arrayJ6 = new int[] { 
            2130969522 };
        arrayJ7 = new int[] { 
            16842964, 2130968643, 2130968644 };
        arrayK = new int[] { 
            16842964, 16843919, 16844096, 2130968909, 2130968931, 2130969159, 2130969160, 2130969422 };
        arrayK1 = new int[] { 
            2130968710, 2130968730, 2130968731, 2130968732, 2130969376, 2130969395, 2130969396 };
        arrayK1_ = new int[] { 
            2130968626, 2130968853, 2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968860, 2130968861 };
        arrayK3 = new int[] { 
            16843237, 2130968701, 2130968711, 2130968713, 2130968714, 2130968715, 2130968716, 2130969363, 2130969378, 2130969381, 
            2130969418, 2130969424, 2130969425 };
        arrayK4 = new int[] { 
            16842804, 16844159, 2130969163 };
        arrayK4_ = new int[] { 
            2130968643, 2130968909, 2130969053, 2130969054, 2130969059, 2130969060, 2130969064, 2130969065, 2130969066, 2130969078, 
            2130969079, 2130969080, 2130969090, 2130969252 };
        arrayK5 = new int[] { 
            16842948, 16842987, 16842993, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130969096, 2130969362, 
            2130969402, 2130969408 };
        arrayK7 = new int[] { 
            16842948 };
        arrayL1 = new int[] { 
            2130968624, 2130968625, 2130968651, 2130968765, 2130968894, 2130969005, 2130969403, 2130969531 };
        arrayL5 = new int[] { 
            2130969049 };
        arrayL6 = new int[] { 
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968673, 2130968674, 2130968675, 
            2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968844, 2130968845, 
            2130968846, 2130968847, 2130968848, 2130968849, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 
            2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968932, 2130969013, 2130969014, 
            2130969015, 2130969016, 2130969021, 2130969022, 2130969023, 2130969024, 2130969316, 2130969317, 2130969318, 2130969319, 
            2130969320, 2130969329, 2130969330, 2130969331, 2130969337, 2130969338, 2130969339, 2130969378, 2130969381, 2130969410, 
            2130969411, 2130969412, 2130969413, 2130969414, 2130969437, 2130969438, 2130969439 };
        arrayL7 = new int[] { 
            16842960, 16842994, 16842995 };
        arrayM1 = new int[] { 
            2130968909 };
        arrayM2 = new int[] { 
            2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998 };
        arrayM3 = new int[] { 
            2130968709, 2130969376, 2130969396 };
        arrayM5 = new int[] { 
            2130968662 };
        arrayM5_ = new int[] { 
            16842930, 16843126, 16843131, 16843362, 2130969335 };
        arrayN1 = new int[] { 
            2130968756, 2130968909, 2130968941, 2130969018, 2130969387, 2130969391 };
        arrayN2 = new int[] { 
            16844082, 16844083, 16844095, 16844143, 16844144, 2130968990, 2130968999, 2130969000, 2130969001, 2130969592 };
        arrayN2_ = new int[] { 
            2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210 };
        arrayN5 = new int[] { 
            16842960, 2130968813 };
        arrayO1 = new int[] { 
            2130968655, 2130968656 };
        arrayO2 = new int[] { 
            16843017, 16843264, 2130969003 };
        arrayO2_ = new int[] { 
            16843296, 2130969392, 2130969393 };
        arrayO4 = new int[] { 
            2130968744, 2130969083 };
        arrayO5 = new int[] { 
            16842970, 16843039, 16843296, 16843364, 2130968746, 2130968808, 2130968868, 2130969007, 2130969038, 2130969093, 
            2130969350, 2130969351, 2130969370, 2130969371, 2130969431, 2130969440, 2130969601 };
        arrayO5_ = new int[] { 
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
        arrayP4 = new int[] { 
            2130969184, 2130969186, 2130969289, 2130969433, 2130969550 };
        arrayP5 = new int[] { 
            2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843 };
        arrayP5_ = new int[] { 
            16843161 };
        arrayQ = new int[] { 
            16843065, 2130969017, 2130969043, 2130969255, 2130969383, 2130969385, 2130969576, 2130969579, 2130969581 };
        arrayQ3 = new int[] { 
            16843277, 2130968862, 2130968863, 2130968864, 2130968865, 2130969294, 2130969353, 2130969618, 2130969619, 2130969620 };
        arrayQ5 = new int[] { 
            2130968869 };
        arrayR = new int[] { 
            2130968643, 2130968909, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130969020, 2130969289, 2130969306, 
            2130969308, 2130969309 };
        arrayR0 = new int[] { 
            2130968615 };
        arrayR1 = new int[] { 
            16842766, 2130968643, 2130968644, 2130968666, 2130968909, 2130968922, 2130968953, 2130968954, 2130969018, 2130969029, 
            2130969247, 2130969341, 2130969363, 2130969378, 2130969381, 2130969387, 2130969593 };
        arrayR5 = new int[] { 
            16843044, 16843045, 16843074, 2130969389, 2130969406, 2130969442, 2130969443, 2130969445, 2130969537, 2130969538, 
            2130969539, 2130969575, 2130969582, 2130969583 };
        arrayS = new int[] { 
            16843072, 2130969057 };
        arrayS0 = new int[] { 
            16843071, 16843072, 2130968698, 2130968699, 2130968700, 2130968702, 2130968703, 2130968704, 2130968822, 2130968823, 
            2130968825, 2130968826, 2130968828 };
        arrayS1 = new int[] { 
            2130969044, 2130969046, 2130969047 };
        arrayS2 = new int[] { 
            16842755, 16842960, 16842961 };
        arrayS2_ = new int[] { 
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968643, 2130968644, 2130968838, 2130968909, 
            2130969030, 2130969032, 2130969033, 2130969034, 2130969036, 2130969037, 2130969363, 2130969378, 2130969381, 2130969424, 
            2130969425 };
        arrayS5 = new int[] { 
            2130969594 };
        arrayT = new int[] { 
            2130969416, 2130969417, 2130969419, 2130969420 };
        arrayT1 = new int[] { 
            2130968742, 2130968745 };
        arrayT2 = new int[] { 
            16842755, 16842961 };
        arrayT5 = new int[] { 
            16842754, 16842994, 16843087 };
        arrayU = new int[] { 
            2130969156, 2130969157, 2130969158 };
        arrayU0 = new int[] { 
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968711, 2130968712, 2130968716, 
            2130968717, 2130968719, 2130968720, 2130968721, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 
            2130968729, 2130968734, 2130968735, 2130968736, 2130968738, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 
            2130968751, 2130968752, 2130968922, 2130969018, 2130969031, 2130969035, 2130969363, 2130969378, 2130969381, 2130969387, 
            2130969518, 2130969528 };
        arrayU2 = new int[] { 
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 
            16844050, 16844051 };
        arrayU5 = new int[] { 
            2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 
            2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 
            2130969466, 2130969467, 2130969469, 2130969471, 2130969472, 2130969473 };
        arrayV = new int[] { 
            16843039, 16843040, 16843840, 2130968643, 2130968657, 2130968658, 2130968659, 2130968660, 2130968661, 2130968663, 
            2130968664, 2130968665, 2130969006, 2130969202, 2130969203, 2130969204, 2130969306, 2130969308, 2130969309, 2130969312, 
            2130969378, 2130969381 };
        arrayV2 = new int[] { 
            16843173, 16844052 };
        arrayV3 = new int[] { 
            2130968696, 2130968706, 2130969594 };
        arrayV4 = new int[] { 
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
        arrayV5 = new int[] { 
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 
            16843692, 16844165, 2130968991, 2130969000, 2130969478, 2130969527 };
        arrayW1 = new int[] { 
            2130968743, 2130969233, 2130969377 };
        arrayW2 = new int[] { 
            2130968618, 2130968684, 2130968830, 2130968850, 2130969304, 2130969364, 2130969365, 2130969366, 2130969602 };
        arrayW4 = new int[] { 
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 
            16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968609, 2130968617, 2130968815, 2130969036, 2130969037, 
            2130969296, 2130969384, 2130969570 };
        arrayX2 = new int[] { 
            2130969202, 2130969203, 2130969204, 2130969306, 2130969308, 2130969309, 2130969312 };
        arrayX4 = new int[] { 
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969340, 2130969426 };
        arrayY = new int[] { 
            16843033, 2130969407, 2130969547, 2130969548 };
        arrayY2 = new int[] { 
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 
            16843770, 16843840, 2130968852, 2130969004, 2130969280, 2130969282, 2130969585, 2130969587 };
        arrayY4 = new int[] { 
            2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264 };
        arrayZ = new int[] { 
            16843074, 2130969543, 2130969544, 2130969545 };
        arrayZ2 = new int[] { 
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 
            2130968852, 2130969004, 2130969280, 2130969282, 2130969585, 2130969587, 2130969604, 2130969605, 2130969606, 2130969607 };
        arrayZ3 = new int[] { 
            16843191, 16843192, 16843193, 16843194, 2130969055, 2130969067, 2130969068, 2130969075, 2130969076, 2130969080 };
        arrayZ3_ = new int[] { 
            2130968879, 2130968881, 2130968882, 2130968884, 2130969092 };
        arrayZ4 = new int[] { 
            2130968619, 2130968889, 2130969279, 2130969281, 2130969321, 2130969585 };
        arrayZ4_ = new int[] { 
            2130969011, 2130969062, 2130969253, 2130969306, 2130969312 };
        // This is the last assignment in the block; a blank static final must be definitely
        // assigned by the end of initialization, so removing any assignment above stops the class
        // from compiling.
        arrayZ7 = new int[] { 
            16842804, 2130968920, 2130968921 };
    }

    // Material's own array for the check box tint.
    public static final int[] MaterialCompoundButton = com.google.android.material.R.styleable.MaterialCheckBox;
    /**
     * The array field above refers to the library's own array object, so a write through either
     * name is seen through both. This index comes from the library's MaterialCheckBox_buttonTint
     * and is not counted against any array declared in this class.
     */
    public static final int MaterialCompoundButton_tint = com.google.android.material.R.styleable.MaterialCheckBox_buttonTint;
    /**
     * This is also an index from the library's styleable class, not one counted against an array
     * declared here.
     */
    public static final int MaterialCompoundButton_useMaterialThemeColors = com.google.android.material.R.styleable.MaterialCheckBox_useMaterialThemeColors;

}
