// Stand-in of the host's event posted once each game tick.
package net.runelite.api.events;

public class GameTick
{
}
