// Stand-in of the task framework's task: run() acts once a tick; sleep(ticks) has the manager skip ticks.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
    int sleepTicks;

    public abstract boolean run();

    protected void sleep(int ticks)
    {
        sleepTicks = ticks;
    }
}
