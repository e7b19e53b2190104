// Stand-in of the host's skills: the one the plugin reads.
package net.runelite.api;

public enum Skill
{
    HITPOINTS
}
