package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArrayDeque;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Handling bog")
public class BogHandlingTask extends LorriRaTask {
    private List<TileObject> path = new ArrayDeque<>();
    private static String[] strings;
    private static int[] constants;

    @Inject
    protected BogHandlingTask(LorriRaPlugin plugin) {
        super(plugin, new int[]{constants[2]});
    }

    @Override
    public boolean execute() {
        if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
            String text = Dialog.getText();
            if (isPositive(text.length()) && (!isZero(text.contains(strings[constants[1]]) ? 1 : 0) || !isZero(text.contains(strings[constants[0]]) ? 1 : 0) || isNonZero(text.contains(strings[constants[3]]) ? 1 : 0))) {
                return constants[1] != 0;
            }
        }

        Player local = Players.getLocal();
        if (isNull(local)) {
            return constants[1] != 0;
        } else {
            TileObject target = getTargetObject();
            if (isNull(target)) {
                return constants[1] != 0;
            } else if (isNonZero(local.distanceTo(target) <= constants[4] ? 1 : 0)) {
                this.path.clear();
                target.interact(strings[constants[5]]);
                return constants[0] != 0;
            } else {
                TileObject next;
                if (isZero(this.path.isEmpty() ? 1 : 0)) {
                    next = this.findNextTile(this.path);
                    if (isNotNull(next)) {
                        next.interact(strings[constants[6]]);
                        return constants[0] != 0;
                    }
                }

                if (isNonZero(this.path.isEmpty() ? 1 : 0)) {
                    List<TileObject> bogTiles = TileObjects.getAll(new Predicate<TileObject>() {
                        public boolean test(TileObject tileObject) {
                            return isNonZero(tileObject.getName().equals(strings[constants[10]]) ? 1 : 0)
                                    && isNonZero(tileObject.hasAction(strings[constants[2]]) ? 1 : 0)
                                    ? constants[0] != 0 : constants[1] != 0;
                        }
                    });
                    bogTiles.sort(new TileDistanceComparator(this));

                    if (isAtLeast(bogTiles.size(), constants[7])) {
                        this.path = this.buildPath(MazeSolver.solve(this.buildGrid(bogTiles)), bogTiles);

                        if (isGreater(target.getWorldY(), Players.getLocal().getWorldY())) {
                            Collections.reverse(this.path);
                        }
                    }
                }

                return constants[1] != 0;
            }
        }
    }

    public List<TileObject> buildPath(int[][] grid, List<TileObject> tiles) {
        List<Integer> visited = new ArrayList<>();
        int current = constants[1];
        int column = constants[1];

        // start at the first marked cell of the first row
        while (isLess(column, grid[constants[1]].length)) {
            if (!isEqual(grid[constants[1]][column], constants[0])) {
                column++;
                continue;
            }

            current = column;
            visited.add(current);
            break;
        }

        // step to an unvisited marked neighbour: next row, previous row, previous column, next column
        while (isLess(current, constants[12])) {
            int row = current / constants[8];
            int col = current % constants[8];
            if (isLess(row + constants[0], constants[4]) && isEqual(grid[row + constants[0]][col], constants[0]) && isZero(visited.contains((row + constants[0]) * constants[8] + col) ? 1 : 0)) {
                current = (row + constants[0]) * constants[8] + col;
                visited.add(current);
            } else if (isNonNegative(row - constants[0]) && isEqual(grid[row - constants[0]][col], constants[0]) && isZero(visited.contains((row - constants[0]) * constants[8] + col) ? 1 : 0)) {
                current = (row - constants[0]) * constants[8] + col;
                visited.add(current);
            } else if (isNonNegative(col - constants[0]) && isEqual(grid[row][col - constants[0]], constants[0]) && isZero(visited.contains(row * constants[8] + col - constants[0]) ? 1 : 0)) {
                current = row * constants[8] + col - constants[0];
                visited.add(current);
            } else if (isLess(col + constants[0], constants[8]) && isEqual(grid[row][col + constants[0]], constants[0]) && isZero(visited.contains(row * constants[8] + col + constants[0]) ? 1 : 0)) {
                current = row * constants[8] + col + constants[0];
                visited.add(current);
            } else if (isZero(visited.isEmpty() ? 1 : 0)) {
                // a dead end: leave its cell out and step back to the cell before it
                grid[row][col] = constants[1];
                visited.remove(visited.size() - constants[0]);
                current = visited.get(visited.size() - constants[0]);
            } else {
                // no way through: the first row has no marked cell
                break;
            }
        }

        List<TileObject> result = new ArrayList<>();
        int i = constants[1];

        while (isLess(i, visited.size())) {
            int index = visited.get(i);
            TileObject tile = tiles.get(index);
            result.add(tile);
            ++i;
        }

        System.out.println(strings[constants[4]]);
        return result;
    }

    public int[][] buildGrid(List<TileObject> tiles) {
        int[][] grid = new int[constants[8]][constants[8]];

        // mark the cells of tiles with the matching object id, shifted down by one row
        for (int i = constants[1]; isLess(i, tiles.size()); ++i) {
            TileObject tile = tiles.get(i);
            if (isNotNull(tile) && isEqual(tile.getId(), constants[9])) {
                grid[i / constants[8] + constants[0]][i % constants[8]] = constants[0];
            }
        }

        for (int i = constants[1]; isLess(i, grid[constants[1]].length); ++i) {
            grid[constants[1]][i] = constants[0];
            grid[constants[10]][i] = constants[0];
        }

        for (int i = constants[1]; isLess(i, constants[5]); ++i) {
            grid[constants[2] + i][constants[11]] = constants[0];
        }

        return grid;
    }

    private static void initConstants() {
        constants = new int[14];
        constants[0] = " ".length();
        constants[1] = 0;
        constants[2] = 7;
        constants[3] = "  ".length();
        constants[4] = 5;
        constants[5] = "   ".length();
        constants[6] = 20 ^ 16;
        constants[7] = 30 ^ 44;
        constants[8] = 10;
        constants[9] = 13838;
        constants[10] = 6;
        constants[11] = 9;
        constants[12] = 40;
        constants[13] = 8;
    }

    public TileObject findNextTile(List<TileObject> tiles) {
        for (int i = constants[1]; isLess(i, tiles.size()); ++i) {
            TileObject tile = tiles.get(i);
            if (isNotNull(tile) && isNonZero(tile.getWorldLocation().equals(Players.getLocal().getWorldLocation()) ? 1 : 0) && isLess(i + constants[0], tiles.size())) {
                return tiles.get(i + constants[0]);
            }
        }

        return tiles.get(constants[1]);
    }

    private static boolean isNonNegative(int value) {
        boolean result;
        if (value >= 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isNonZero(int value) {
        boolean result;
        if (value != 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isNotNull(Object value) {
        boolean result;
        if (value != null) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isPositive(int value) {
        boolean result;
        if (value > 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isZero(int value) {
        boolean result;
        if (value == 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isGreater(int left, int right) {
        boolean result;
        if (left > right) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isAtLeast(int left, int right) {
        boolean result;
        if (left >= right) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isNull(Object value) {
        boolean result;
        if (value == null) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isLess(int left, int right) {
        boolean result;
        if (left < right) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isEqual(int left, int right) {
        boolean result;
        if (left == right) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    static {
        initConstants();
        initStrings();
    }

    private static void initStrings() {
        strings = new String[constants[13]];
        strings[constants[1]] = xorDecode("", "");
        strings[constants[0]] = xorDecode("", "");
        strings[constants[3]] = xorDecode("", "");
        strings[constants[5]] = decrypt("", "");
        strings[constants[6]] = decrypt("", "");
        strings[constants[4]] = decrypt("", "");
        strings[constants[10]] = decrypt("", "");
        strings[constants[2]] = decrypt("", "");
    }

    // decodes a Base64 string encrypted with a key derived from the given key string
    private static String decrypt(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // decodes Base64 and XORs each character with the repeating key
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        char[] dataChars = data.toCharArray();
        int length = dataChars.length;
        int i = constants[1];
        while (isLess(i, length)) {
            char ch = dataChars[i];
            decoded.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(decoded);
    }

}
