// Stand-in of the task framework's task manager: each tick it runs its tasks highest priority first (in
// the order added among equals); a blocking task that acts ends the tick, and a task's sleep skips ticks.
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskManager
{
    private final List<Task> tasks = new ArrayList<>();
    private int ticksToSkip;

    public void clear()
    {
        tasks.clear();
        ticksToSkip = 0;
    }

    public void add(Task task)
    {
        tasks.add(task);
        tasks.sort(Comparator.comparingInt((Task added) -> desc(added).priority()).reversed());
    }

    public void run()
    {
        if (ticksToSkip > 0)
        {
            ticksToSkip--;
            return;
        }
        for (Task task : tasks)
        {
            boolean acted = task.run();
            ticksToSkip = Math.max(ticksToSkip, task.sleepTicks);
            task.sleepTicks = 0;
            if (acted && desc(task).blocking())
            {
                return;
            }
        }
    }

    private static TaskDesc desc(Task task)
    {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
