package lorrira.tasks;

import java.util.ArrayList;

/**
 * Holds the single id 1778 for the BOW_STRING reward.
 */
class BowStringIds extends ArrayList<Integer> {
    private static int[] intArray;  static {initIntegers();}

    BowStringIds()
    {
        this.add(intArray[0]);
    }

    private static void initIntegers() {
        (BowStringIds.intArray = new int[1])[0] = 1778;
    }
}
