package lorrira.tasks;

import java.util.ArrayList;

/**
 * Holds one id for WATERMELON_SEED, set once when the class loads.
 */
class WatermelonSeedIds extends ArrayList<Integer> {
    WatermelonSeedIds() {
        super.add(values[0]);
    }

    private static int[] values;

    static {
        initValues();
    }

    private static void initValues() {
        values = new int[1];
        values[0] = (~10768 & 16089);
    }
}
