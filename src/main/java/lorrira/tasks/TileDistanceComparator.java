package lorrira.tasks;

import java.util.Comparator;

import net.runelite.api.TileObject;

public class TileDistanceComparator implements Comparator<TileObject> {
    private static int[] constants;

    public TileDistanceComparator(BogHandlingTask task) {
        this.task = task;
    }

    @Override
    public int compare(TileObject a, TileObject b) {
        return compareTiles(a, b);
    }

    public int compareTiles(TileObject a, TileObject b) {
        return Integer.compare(-a.getWorldY() * constants[0] + a.getWorldX(), -b.getWorldY() * constants[0] + b.getWorldX()); // Compare based on x-y coordinates
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = 49 ^ 57 ^ "  ".length();
    }

    final BogHandlingTask task;
    static {
        initConstants();
    }
}
