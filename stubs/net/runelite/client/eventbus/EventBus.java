// Stand-in of the host's event bus: a posted event reaches each registered object's @Subscribe methods
// (its class's and its supertypes') whose parameter takes it; a subscriber's exception is printed and
// the post goes on.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus
{
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public void register(Object subscriber)
    {
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber)
    {
        subscribers.remove(subscriber);
    }

    public void post(Object event)
    {
        for (Object subscriber : subscribers)
        {
            for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass())
            {
                for (Method method : type.getDeclaredMethods())
                {
                    // Any supertype parameter matches here; RuneLite dispatches only to methods
                    // taking the event's exact class.
                    if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
                            && method.getParameterTypes()[0].isInstance(event))
                    {
                        deliver(subscriber, method, event);
                    }
                }
            }
        }
    }

    private static void deliver(Object subscriber, Method method, Object event)
    {
        try
        {
            method.setAccessible(true);
            method.invoke(subscriber, event);
        }
        catch (InvocationTargetException e)
        {
            e.getCause().printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
