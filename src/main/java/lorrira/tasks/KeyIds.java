package lorrira.tasks;

import java.util.ArrayList;

class KeyIds extends ArrayList<Integer>
{
    private static int[] intArray;  static {initIntegers();}

    KeyIds()
    {
        this.add(intArray[0]);
        this.add(intArray[1]);
    }

    private static void initIntegers() {
        (KeyIds.intArray = new int[2])[0] = 454;
        KeyIds.intArray[1] = 441;
    }
}
