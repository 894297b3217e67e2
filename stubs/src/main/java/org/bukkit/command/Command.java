// Stand-in for the Bukkit API.
package org.bukkit.command;

/**
 * A command that senders run by its name.
 */
public abstract class Command {

    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
