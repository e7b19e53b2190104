package lorrira.tasks;

import java.util.ArrayList;

class BookIds extends ArrayList<Integer> {
    private static int[] intArray;  static {initIntegers();}

    BookIds()
    {
        this.add(intArray[0]);
    }

    private static void initIntegers() {
        (BookIds.intArray = new int[1])[0] = 1778;
    }
}
