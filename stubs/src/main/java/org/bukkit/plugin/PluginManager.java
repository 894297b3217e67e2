// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Creates plug-ins from their plugin.yml and calls event handlers by type in priority order.
 */
public final class PluginManager {

    private final Server server;
    private final List<Registration> registrations = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    public JavaPlugin loadPlugin(InputStream pluginYml, ClassLoader classLoader) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(pluginYml);
        JavaPlugin plugin = (JavaPlugin) classLoader.loadClass((String) description.get("main"))
                .getConstructor().newInstance();
        plugin.initialise(server, Logger.getLogger((String) description.get("name")));
        Object commands = description.get("commands");
        if (commands instanceof Map<?, ?> commandMap) {
            for (Object name : commandMap.keySet()) {
                server.registerCommand(new PluginCommand((String) name, plugin));
            }
        }
        // Enables the plug-in at once; Bukkit loads and enables in separate steps.
        plugin.setEnabled(true);
        return plugin;
    }

    public void disablePlugin(JavaPlugin plugin) {
        // Only flips the flag; Bukkit also cancels the plug-in's tasks and drops its listeners, so
        // timers here keep running unless they are cancelled.
        plugin.setEnabled(false);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null) {
                registrations.add(new Registration(listener, method, handler, plugin));
            }
        }
        registrations.sort(Comparator.comparing(registration -> registration.handler().priority()));
    }

    public void callEvent(Object event) {
        for (Registration registration : List.copyOf(registrations)) {
            boolean skipped = registration.handler().ignoreCancelled()
                    && event instanceof BlockDropItemEvent dropEvent && dropEvent.isCancelled();
            if (registration.plugin().isEnabled() && !skipped
                    && registration.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    registration.method().invoke(registration.listener(), event);
                } catch (ReflectiveOperationException exception) {
                    // A failing handler aborts the whole call here; Bukkit logs the failure and
                    // goes on to the other handlers.
                    throw new IllegalStateException(exception);
                }
            }
        }
    }

    private record Registration(Listener listener, Method method, EventHandler handler, JavaPlugin plugin) {
    }
}
