/*
 * Lists the rewards a token can be spent on. Each has a label for display, the child index of its
 * choice in the reward widget and the item ids counted as that reward. The reward setting picks
 * one, and with SILVER_BAR the overlay draws "Silver bars".
 */
package lorrira.tasks;

import java.util.List;

import lombok.Getter;

public enum ItemGroup {
    XP_TOME("XP tomes", 0, new XpTomeIds()),
    BOW_STRING("Bow strings", 1, new BowStringIds()),
    PURE_ESSENCE("Pure essence", 2, new PureEssenceIds()),
    COAL_AND_IRON_ORE("Coal and iron ore", 3, new CoalAndIronOreIds()),
    SILVER_BAR("Silver bars", 4, new SilverBarIds()),
    RAW_LOBSTER("Raw lobsters", 5, new RawLobsterIds()),
    WATERMELON_SEED("Watermelon seeds", 6, new WatermelonSeedIds());

    @Getter
    private final String label;
    // child index of this reward's choice in the reward widget
    @Getter
    private final int childIndex;
    @Getter
    private final List<Integer> itemIds;

    ItemGroup(String label, int childIndex, List<Integer> itemIds) {
        this.label = label;
        this.childIndex = childIndex;
        this.itemIds = itemIds;
    }
}
