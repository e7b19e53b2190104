package lorrira.tasks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class MazeSolver {
    private static int[] intArray;  static {initIntegers();}
    private static String[] stringArray;  static {initStrings();}
    static final int size = intArray[1];

    // Function to solve the maze
    public static int[][] solve(int[][] maze) {
        int[][] solution = new int[size][size];
        int[][] visited = new int[size][size];
        if (isZero(carvePath(maze, intArray[4], intArray[4], solution, visited) ? 1 : 0)) {
            System.out.print(stringArray[intArray[4]]);
            return new int[intArray[0]][size];
        }
        return copyGrid(solution);
    }

    public static int[][] copyGrid(int[][] source) {
        // Create a new grid with the desired size
        int[][] destination = new int[intArray[0]][intArray[1]];

        // Copy rows 1 to 5 of source into destination, excluding the first row
        for (int i = intArray[2]; isLess(i, intArray[3]); i++) {
            System.arraycopy(source[i], intArray[4], destination[i - intArray[2]], intArray[4], size);
        }
        return destination;
    }

    // Recursive backtracking search for a path to the bottom-right corner
    public static boolean carvePath(int[][] maze, int y, int x, int[][] solution, int[][] visited) {

        // If the current cell is the bottom-right corner and open, mark it as part of the solution and return true
        if (isEqual(y, intArray[5]) && isEqual(x, intArray[5]) && isEqual(maze[y][x], intArray[2])) {
            solution[y][x] = intArray[2];
            return (intArray[2] != 0);
        }

        // Check if it's safe to visit the current cell
        if (isNonZero(canVisit(maze, y, x, visited) ? 1 : 0)) {
            solution[y][x] = intArray[2]; // Mark the current cell as part of the solution
            visited[y][x] = intArray[2]; // Mark the current cell as visited

            // Recursively try to explore the neighbor cells
            if (isNonZero(carvePath(maze, y, x + intArray[2], solution, visited) ? 1 : 0))
                return (intArray[2] != 0);
            if (isNonZero(carvePath(maze, y + intArray[2], x, solution, visited) ? 1 : 0))
                return (intArray[2] != 0);
            if (isNonZero(carvePath(maze, y - intArray[2], x, solution, visited) ? 1 : 0))
                return (intArray[2] != 0);
            if (isNonZero(carvePath(maze, y, x - intArray[2], solution, visited) ? 1 : 0))
                return (intArray[2] != 0);

            // If no solution is found, backtrack and unmark the current cell
            solution[y][x] = intArray[4];
            return (intArray[4] != 0);
        }
        return (intArray[4] != 0);
    }

    // A cell can be visited if it lies inside the grid, is open and has not been visited yet
    public static boolean canVisit(int[][] maze, int y, int x, int[][] visited) {
        return ((((isNonNegative(y) && isLess(y, intArray[1]) && isNonNegative(x) && isLess(x, intArray[1])) && isEqual(maze[y][x], intArray[2])) && isEqual(visited[y][x], intArray[4])) ? intArray[2] : intArray[4]) != 0;
    }

    private static void initIntegers() {
        intArray = new int[0x6 ^ 0x0];
        MazeSolver.intArray[0] = 5;
        MazeSolver.intArray[1] = 10;
        MazeSolver.intArray[2] = " ".length();
        MazeSolver.intArray[3] = 6;
        MazeSolver.intArray[4] = 0;
        MazeSolver.intArray[5] = 9;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static void initStrings() {
        (MazeSolver.stringArray = new String[MazeSolver.intArray[2]])[MazeSolver.intArray[4]] = decodeXor("", "");
    }

    private static String decodeXor(final String input, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        String result = "";
        final char[] keyChars = key.toCharArray();
        int keyIndex = MazeSolver.intArray[4];
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        char index = (char)MazeSolver.intArray[4];
        while (isLess(index, length)) {
            final char ch = chars[index];
            result += (char)(ch ^ keyChars[keyIndex % keyChars.length]);
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if (-" ".length() != -" ".length()) {
                return null;
            }
        }
        return result;
    }
}
