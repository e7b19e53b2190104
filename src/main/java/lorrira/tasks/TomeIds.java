package lorrira.tasks;

import java.util.ArrayList;

class TomeIds extends ArrayList<Integer>
{
    private static int[] intArray;  static {initIntegers();}

    TomeIds()
    {
        this.add(intArray[0]);
    }

    private static void initIntegers() {
        (TomeIds.intArray = new int[1])[0] = 2356;
    }
}
