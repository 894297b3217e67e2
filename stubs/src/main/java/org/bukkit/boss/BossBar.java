// Stand-in for the Bukkit API.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * A bar at the top of the screen with a title, a progress from 0.0 to 1.0 and its players.
 */
public final class BossBar {

    private final List<Player> players = new ArrayList<>();
    private String title;
    private double progress = 1.0;

    public BossBar(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getProgress() {
        return progress;
    }

    /**
     * Accepts any value, where Bukkit throws outside 0.0 to 1.0.
     */
    public void setProgress(double progress) {
        this.progress = progress;
    }

    public List<Player> getPlayers() {
        return List.copyOf(players);
    }

    public void addPlayer(Player player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    public void removeAll() {
        players.clear();
    }
}
