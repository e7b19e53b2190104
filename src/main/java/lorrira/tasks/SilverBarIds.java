package lorrira.tasks;

import java.util.ArrayList;

/**
 * Holds the single id 2356 for the SILVER_BAR reward.
 */
class SilverBarIds extends ArrayList<Integer>
{
    private static int[] intArray;  static {initIntegers();}

    SilverBarIds()
    {
        this.add(intArray[0]);
    }

    private static void initIntegers() {
        (SilverBarIds.intArray = new int[1])[0] = 2356;
    }
}
