// Stand-in of the host's game client and of the game itself, not the real ones: one in-memory game
// state that the start example and the tests fill, and the log, in order, of each action the plugin took on it.
package net.runelite.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.runelite.api.widgets.Widget;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.api.events.InventoryChanged;

public class Client
{
    public static final int INVENTORY_SIZE = 28;
    private static Client current;

    public final EventBus eventBus;
    public Player localPlayer;
    public final List<Item> inventory = new ArrayList<>();
    public final List<Item> equipment = new ArrayList<>();
    public final List<Item> bank = new ArrayList<>();
    public final List<TileObject> objects = new ArrayList<>();
    public final List<NPC> npcs = new ArrayList<>();
    public final List<TileItem> groundItems = new ArrayList<>();
    public final Map<Integer, Widget> widgets = new HashMap<>();
    public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
    public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
    public final Map<Integer, Integer> varbits = new HashMap<>();
    public final List<String> actions = new ArrayList<>();
    public String dialogText;
    public boolean enterInputOpen;
    public boolean bankOpen;
    public boolean runEnabled;
    public boolean staminaBoosted;
    public int runEnergy;

    // the newest client is the game that the static client APIs read
    public Client(EventBus eventBus)
    {
        this.eventBus = eventBus;
        current = this;
    }

    public static Client current()
    {
        return current;
    }

    public Widget getWidget(int packedId)
    {
        return widgets.get(packedId);
    }

    public void record(String action)
    {
        actions.add(action);
    }

    public void addToInventory(Item item)
    {
        inventory.add(item);
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, item.getId(), item.getQuantity()));
    }

    public <T extends Entity> T nearest(Collection<T> entities, Predicate<? super T> filter)
    {
        return entities.stream().filter(filter).min(Comparator.comparingInt(localPlayer::distanceTo)).orElse(null);
    }
}
