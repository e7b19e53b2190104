package lorrira.tasks;

import java.util.ArrayList;

/**
 * Seven ids for XP_TOME, in the order of values; ClaimBankTomesTask matches held and banked items
 * against them.
 */
class XpTomeIds extends ArrayList<Integer> {
    XpTomeIds() {
        super.add(values[0]);
        "".length();
        super.add(values[1]);
        "".length();
        super.add(values[2]);
        "".length();
        super.add(values[3]);
        "".length();
        super.add(values[4]);
        "".length();
        super.add(values[5]);
        "".length();
        super.add(values[6]);
        "".length();
    }

    private static int[] values;

    static {
        initValues();
    }

    private static void initValues() {
        values = new int[7];
        values[0] = (-(~10150 & 26543) & (~8577 & 32751));
        values[1] = (-(~15396 & 15781) & (~24592 & 32767));
        values[2] = (~24962 & 32747);
        values[3] = (~8329 & 16123);
        values[4] = (~8200 & 15979);
        values[5] = (~16659 & 24447);
        values[6] = (-(~5624 & 30201) & (~128 & 32501));
    }
}
