// Stand-in of the client API's movement: walking and toggling run are recorded on the stand-in Client.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

public class Movement
{
    public static void walkTo(WorldArea area)
    {
        // The player never moves here, unlike the real walker, which moves it over later ticks.
        Client.current().record("walkTo " + area);
    }

    public static void walkTo(BankLocation bank)
    {
        Client.current().record("walkTo " + bank);
    }

    public static boolean isRunEnabled()
    {
        return Client.current().runEnabled;
    }

    public static int getRunEnergy()
    {
        return Client.current().runEnergy;
    }

    public static boolean isStaminaBoosted()
    {
        return Client.current().staminaBoosted;
    }

    public static void toggleRun()
    {
        Client client = Client.current();
        client.record("toggleRun");
        client.runEnabled = !client.runEnabled;
    }
}
