package lorrira.tasks;

import java.util.ArrayList;

/**
 * Holds one id for RAW_LOBSTER, set once when the class loads.
 */
class RawLobsterIds extends ArrayList<Integer> {
    RawLobsterIds() {
        super.add(values[0]);
        "".length();
    }

    private static int[] values;

    static {
        initValues();
    }

    private static void initValues() {
        values = new int[1];
        values[0] = (~3713 & 4091);
    }
}
