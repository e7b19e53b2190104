/*
 * A two-element list holding ids 454 then 441, copied from a static array that is filled once when
 * the class loads.
 */
package lorrira.tasks;

import java.util.ArrayList;

class CoalAndIronOreIds extends ArrayList<Integer>
{
    private static int[] intArray;  static {initIntegers();}

    CoalAndIronOreIds()
    {
        this.add(intArray[0]);
        this.add(intArray[1]);
    }

    private static void initIntegers() {
        (CoalAndIronOreIds.intArray = new int[2])[0] = 454;
        CoalAndIronOreIds.intArray[1] = 441;
    }
}
