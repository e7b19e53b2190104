// Stand-in of the client API's NPCs: reads the stand-in Client.
package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.NPC;

public class NPCs
{
    public static NPC getNearest(Predicate<NPC> filter)
    {
        Client client = Client.current();
        return client.nearest(client.npcs, filter);
    }
}
