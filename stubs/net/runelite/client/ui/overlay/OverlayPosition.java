// Stand-in of the host's overlay positions: the one the plugin uses.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
    BOTTOM_LEFT
}
