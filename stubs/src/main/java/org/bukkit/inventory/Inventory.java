// Stand-in for the Bukkit server API (host): a chest inventory; printed with its items when opened.
package org.bukkit.inventory;

/**
 * Bukkit's Inventory is an interface, but this stub is a class whose toString lists the title and
 * each filled slot.
 */
public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] contents;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    public void clear() {
        java.util.Arrays.fill(contents, null);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(title);
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) text.append(" | ").append(slot).append(": ").append(contents[slot]);
        }
        return text.toString();
    }
}
