package lorrira.tasks;

import java.util.ArrayList;

/**
 * Holds the single id 7937 for the PURE_ESSENCE reward.
 */
class PureEssenceIds extends ArrayList<Integer>
{
    private static int[] intArray;  static {initIntegers();}

    PureEssenceIds()
    {
        this.add(intArray[0]);
    }

    private static void initIntegers() {
        (PureEssenceIds.intArray = new int[1])[0] = 7937;
    }
}
