/*
 * Holds the plug-in's settings under the "lorrira" group: the reward a trek's token buys, whether
 * tomes are claimed from the bank or kept, how many tomes are used at once, how many stamina
 * potions and which food to carry, and when to bank to heal. Each default method gives the value
 * used while nothing is stored, and the tests override it with setConfiguration using the same
 * group and key names.
 */
package gg.normetro.lorriRa;

import lorrira.tasks.ItemGroup;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("lorrira")
public interface LorriRaConfig extends Config
{
    /**
     * The stored value is the name of an ItemGroup constant, as the start example's "PURE_ESSENCE"
     * shows.
     */
    @ConfigItem(keyName = "reward", name = "Reward", description = "The reward a trek's token is spent on")
    default ItemGroup reward()
    {
        return ItemGroup.XP_TOME;
    }

    @ConfigItem(keyName = "claimBankTomes", name = "Claim bank tomes", description = "Withdraw the XP tomes in the bank and use them")
    default boolean claimBankTomes()
    {
        return false;
    }

    @ConfigItem(keyName = "bankXPTomes", name = "Bank XP tomes", description = "Keep the XP tomes won instead of using them")
    default boolean bankXPTomes()
    {
        return false;
    }

    @ConfigItem(keyName = "perTick", name = "Tomes per tick", description = "How many tomes are used at once")
    default int perTick()
    {
        return 1;
    }

    @ConfigItem(keyName = "stamina", name = "Stamina potions", description = "How many stamina potions to carry")
    default int stamina()
    {
        return 1;
    }

    @ConfigItem(keyName = "food", name = "Food", description = "The food to eat")
    default Food food()
    {
        return Food.LOBSTER;
    }

    @ConfigItem(keyName = "healInBank", name = "Heal in bank", description = "Heal at the bank when hitpoints are low")
    default boolean healInBank()
    {
        return true;
    }

    @ConfigItem(keyName = "hpToBank", name = "Hitpoints to bank", description = "Go to the bank at or under these hitpoints")
    default int hpToBank()
    {
        // In the trek test, boosted hitpoints of 20 out of 50 meet this default and pause the
        // trek.
        return 20;
    }
}
