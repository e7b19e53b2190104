// Stand-in of the task framework's plug-in base: on start it creates each task of tasks() through the
// injector into its manager, and while started it runs the manager once on each game tick.
package gg.normetro.client.plugins;

import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;

import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
    @Inject
    private Injector injector;
    @Getter
    private final TaskManager manager = new TaskManager();
    @Getter
    private Instant started;
    @Getter
    @Setter
    private boolean paintDisabled;
    private boolean running;

    protected abstract Class<?>[] tasks();

    protected void onStart()
    {
    }

    protected void onStop()
    {
    }

    @Override
    public void startUp()
    {
        manager.clear();
        for (Class<?> type : tasks())
        {
            manager.add((Task) injector.getInstance(type));
        }
        started = Instant.now();
        running = true;
        onStart();
    }

    @Override
    public void shutDown()
    {
        if (running)
        {
            running = false;
            onStop();
        }
    }

    public void forceStop()
    {
        shutDown();
    }

    @Subscribe
    public void onGameTick(GameTick tick)
    {
        if (running)
        {
            manager.run();
        }
    }
}
