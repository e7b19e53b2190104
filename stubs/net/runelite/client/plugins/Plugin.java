// Stand-in of the host's plug-in base: a Guice module, so that its @Provides methods serve its injector.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

public abstract class Plugin implements Module
{
    @Override
    public void configure(Binder binder)
    {
    }

    public void startUp()
    {
    }

    public void shutDown()
    {
    }
}
