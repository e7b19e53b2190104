// Stand-in of the host's event posted when a setting changes.
package net.runelite.client.events;

/**
 * Carries no group, key or values here, unlike RuneLite's, which names the changed key.
 */
public class ConfigChanged
{
}
