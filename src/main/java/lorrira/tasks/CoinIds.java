package lorrira.tasks;

import java.util.ArrayList;

class CoinIds extends ArrayList<Integer>
{
    private static int[] intArray;  static {initIntegers();}

    CoinIds()
    {
        this.add(intArray[0]);
    }

    private static void initIntegers() {
        (CoinIds.intArray = new int[1])[0] = 7937;
    }
}
