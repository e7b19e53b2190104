// Stand-in: what the host's items, players, NPCs, objects and ground items share here; an interaction
// is recorded on the stand-in Client with its target and options.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
public abstract class Entity
{
    private final int id;
    private final String name;
    private final List<String> actions;
    @Setter
    private WorldPoint worldLocation;

    protected Entity(int id, String name, WorldPoint worldLocation, String... actions)
    {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
        this.actions = Arrays.asList(actions);
    }

    public int getWorldX()
    {
        return worldLocation.getX();
    }

    public int getWorldY()
    {
        return worldLocation.getY();
    }

    public int distanceTo(Entity other)
    {
        return worldLocation.distanceTo(other.getWorldLocation());
    }

    public boolean hasAction(String... options)
    {
        return Arrays.stream(options).anyMatch(actions::contains);
    }

    public void interact(String... options)
    {
        Client.current().record("interact " + this + " " + Arrays.toString(options));
    }

    @Override
    public String toString()
    {
        return worldLocation == null ? name : name + "@" + worldLocation.getX() + "," + worldLocation.getY();
    }
}
