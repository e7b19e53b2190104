// Stand-in of the client API's skills: reads the stand-in Client's levels (1 where none is set).
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.runelite.api.Skill;

public class Skills
{
    public static int getLevel(Skill skill)
    {
        return Client.current().levels.getOrDefault(skill, 1);
    }

    public static int getBoostedLevel(Skill skill)
    {
        return Client.current().boostedLevels.getOrDefault(skill, getLevel(skill));
    }
}
