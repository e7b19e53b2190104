// Stand-in of the host's item: one inventory, equipment or bank slot with its quantity.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

public class Item extends Entity
{
    @Getter
    @Setter
    private int quantity;

    public Item(int id, String name, int quantity, String... actions)
    {
        super(id, name, null, actions);
        this.quantity = quantity;
    }

    public void useOn(Entity target)
    {
        Client.current().record("useOn " + this + " -> " + target);
    }
}
