// Stand-in for the Bukkit server API (host): an event the plugin manager hands to listeners.
package org.bukkit.event;

public abstract class Event {
}
