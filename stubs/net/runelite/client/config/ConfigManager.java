// Stand-in of the host's settings store: a settings interface is answered by a proxy that gives each
// item's default until a value is set for its key, as the host does when a user changes a setting.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.ConfigChanged;

public class ConfigManager
{
    private final Map<String, String> values = new HashMap<>();
    private final EventBus eventBus;

    @Inject
    public ConfigManager(EventBus eventBus)
    {
        this.eventBus = eventBus;
    }

    public <T> T getConfig(Class<T> type)
    {
        String group = type.getAnnotation(ConfigGroup.class).value();
        InvocationHandler handler = (proxy, method, args) ->
        {
            ConfigItem item = method.getAnnotation(ConfigItem.class);
            String value = item == null ? null : values.get(group + "." + item.keyName());
            if (value == null)
            {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            return parse(value, method.getReturnType());
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    public void setConfiguration(String group, String key, Object value)
    {
        values.put(group + "." + key, String.valueOf(value));
        eventBus.post(new ConfigChanged());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object parse(String value, Class<?> type)
    {
        if (type == boolean.class)
        {
            return Boolean.parseBoolean(value);
        }
        if (type == int.class)
        {
            return Integer.parseInt(value);
        }
        // Parses only boolean, int and enums here; other return types get the raw string, unlike
        // RuneLite.
        return type.isEnum() ? Enum.valueOf((Class<Enum>) type, value) : value;
    }
}
