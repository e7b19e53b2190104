// Stand-in of the host's chat message types: those the plugin reads, and public chat.
package net.runelite.api;

public enum ChatMessageType
{
    GAMEMESSAGE,
    WELCOME,
    SPAM,
    PUBLICCHAT
}
