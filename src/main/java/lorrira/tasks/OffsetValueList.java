package lorrira.tasks;

import java.util.ArrayList;

class OffsetValueList extends ArrayList<Integer> {
    OffsetValueList() {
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
