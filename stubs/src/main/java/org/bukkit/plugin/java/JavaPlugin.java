// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

/**
 * A plug-in that the server creates from its plugin.yml, then enables and disables.
 */
public abstract class JavaPlugin {

    private Server server;
    private Logger logger;
    private boolean enabled;

    public final void initialise(Server runningServer, Logger pluginLogger) {
        server = runningServer;
        logger = pluginLogger;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final Server getServer() {
        return server;
    }

    public final Logger getLogger() {
        return logger;
    }

    public final PluginCommand getCommand(String name) {
        // Returns any plug-in's command of that name; Bukkit returns only this plug-in's own
        // command, and otherwise null.
        return server.getPluginCommand(name);
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enable) {
        if (enabled != enable) {
            enabled = enable;
            if (enable) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }
}
