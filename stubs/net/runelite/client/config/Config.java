// Stand-in of the host's marker of a settings interface.
package net.runelite.client.config;

public interface Config
{
}
