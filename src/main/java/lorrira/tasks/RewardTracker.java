package lorrira.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import lombok.Getter;

import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.events.InventoryChanged;

@Singleton
public class RewardTracker {
    private final LorriRaPlugin plugin;
    private final LorriRaConfig config;
    @Getter private int itemCount;
    @Getter private int keyCount;
    @Getter private int coinCount;
    @Getter private int bonusCount;
    @Getter private int scrollCount;
    @Getter private int tomeCount;
    @Getter private int chestCount;
    @Getter private int dropCount;
    private static int[] intArray;  static {initIntegers();}

    @Inject
    RewardTracker(LorriRaConfig config, LorriRaPlugin plugin)
    {
        this.plugin = plugin;
        this.config = config;
    }

    public void resetItemCount() {
        itemCount = intArray[0];
    }

    // Counts added items that belong to the configured reward
    @Subscribe
    public void onInventoryChanged(InventoryChanged inventoryChanged) {

        if (isSame(inventoryChanged.getChangeType(), InventoryChanged.ChangeType.ITEM_ADDED)) {
            if (isNonZero(config.reward().getItemIds().contains(inventoryChanged.getItemId()) ? 1 : 0)) {
                itemCount+=inventoryChanged.getAmount();
            }
        }
    }

    private static void initIntegers() {
        (RewardTracker.intArray = new int[1])[0] = 0;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }
}
