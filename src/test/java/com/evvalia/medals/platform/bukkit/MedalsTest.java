/*
 * End-to-end tests that start the plug-in in an ExampleServer over a temporary data folder and
 * drive it with typed lines as the player alex. They check the last message alex received,
 * placeholder output and the API's view of slots and the database. start can write a config.yml
 * first, which lets a test change max-medals or database-update. Calling start again builds a new
 * server over the same folder, and that is how the tests check that medals persist.
 */
package com.evvalia.medals.platform.bukkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvalia.medals.platform.bukkit.api.MedalsAPI;
import com.evvalia.medals.platform.bukkit.manager.MedalsManager;
import com.evvalia.medals.platform.bukkit.models.MedalModel;
import com.evvalia.plugins.platform.bukkit.resources.strings.StringUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ExampleServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the plug-in, started through the example server as a real server starts it
 */
class MedalsTest {
    @TempDir
    File folder;
    ExampleServer server;
    Player alex;

    private void start(String config) throws Exception {
        // Written before the server starts, so the plug-in reads this text rather than its default
        // config.
        if (config != null) Files.writeString(new File(folder, "config.yml").toPath(), config);
        server = new ExampleServer(folder);
        server.handle("join alex");
        alex = server.player("alex");
    }

    private String run(String line) {
        server.handle("alex " + line);
        // Only the last line alex received is returned, so a command that sends several messages
        // is checked by its final one.
        return alex.received.get(alex.received.size() - 1);
    }

    private String papi(String text) {
        return StringUtils.replace(alex, text, true);
    }

    private MedalsAPI api() {
        return MedalsManager.getInstance().getApi();
    }

    @Test
    void startWritesConfigsLoadsMedalsAndRegisters() throws Exception {
        start(null);
        for (String name : List.of("config", "medals")) assertTrue(new File(folder, name + ".yml").exists());
        // Three medals come from the default medals.yml, and while none is chosen the icons
        // placeholder gives empty text.
        assertEquals(3, api().getMedals().size());
        assertTrue(Bukkit.getCommandMap().dispatch(alex, "medal"));
        assertEquals("", papi("%medals_icons%"));
    }

    @Test
    void selectsMedalIntoSlotOne() throws Exception {
        start(null);
        assertEquals("chat: \u00a7aYou now show the medal \u00a76Gold\u00a7a.", run("/medal gold"));
        assertTrue(alex.received.contains("sound: ENTITY_EXPERIENCE_ORB_PICKUP"));
        // A first choice made by command goes into slot 1.
        assertEquals("gold", api().getCurrentMedals(alex).get(1).getMedal().getId());
    }

    @Test
    void refusesUnknownForbiddenAndChosenMedalsAndMatchesNames() throws Exception {
        start(null);
        assertEquals("chat: \u00a7cThere is no such medal.", run("/medal nope"));
        // vip is the id of the medal named Diamond; alex lacks medals.vip, which the join line
        // gives to rich.
        assertEquals("chat: \u00a7cYou may not use the medal \u00a7bDiamond\u00a7c.", run("/medal vip"));
        run("/medal gold");
        // Matching ignores case, so GOLD finds gold, and because gold is already chosen the
        // command refuses it.
        assertEquals("chat: \u00a7cYou already show the medal \u00a76Gold\u00a7c.", run("/medal GOLD"));
        server.handle("join rich medals.vip");
        // Names match as well as ids: Diamond selects the medal with id vip.
        server.handle("rich /medal Diamond");
        assertEquals("vip", api().getCurrentMedals(server.player("rich")).get(1).getMedal().getId());
    }

    @Test
    void listsUsableMedalsAsClickableChat() throws Exception {
        start(null);
        String json = run("/medal");
        // With clickable chat, the command sends JSON whose click values run /medal with each id,
        // and it leaves out vip, which alex may not use.
        assertTrue(json.startsWith("json: ") && json.contains("Choose a medal: ") && json.contains("Rarity: Rare"));
        assertTrue(json.contains("\"value\":\"/medal gold\"") && json.contains("\"value\":\"/medal silver\""));
        assertFalse(json.contains("/medal vip"));
    }

    @Test
    void menuChoosesIntoFirstFreeSlotAndRemoves() throws Exception {
        start("max-medals: 2\ndatabase-update: true\n");
        // With max-medals 2 the command opens the menu, with gold in inventory slot 0.
        assertTrue(run("/medal").startsWith("inventory: Medals | 0: GOLD_INGOT \u00a76G \u00a76Gold"));
        // Clicking item 0 puts gold in slot 1; clicking item 1 then puts silver in slot 2, the
        // first free one.
        run("click 0");
        run("click 1");
        assertEquals("\u00a76G\u00a77S", papi("%medals_icons_unsecured%"));
        // Gold is chosen, so this click removes it from slot 1; silver's lore still says slot 2
        // because removal does not shift the other slots.
        assertTrue(run("click 0").contains("\u00a77Silver [\u00a77Rarity: Common, \u00a7aChosen in slot 2]"));
        assertEquals("\u00a77S", papi("%medals_icons_unsecured%"));
        // Slot 1 is free again, so gold goes back into it and its icon comes first once more.
        run("click 0");
        assertEquals("\u00a76G\u00a77S", papi("%medals_icons_unsecured%"));
    }

    @Test
    void menuWithOneSlotReplacesTheMedalWithoutClickableChat() throws Exception {
        // With clickable chat off and the default of one slot, /medal opens the menu; the property
        // is cleared in finally so later tests get clickable chat again.
        System.setProperty("chatInteract", "false");
        try {
            start(null);
            assertTrue(run("/medal").startsWith("inventory: Medals"));
            run("click 0");
            // With one slot, the second click replaces gold with silver rather than adding a slot.
            run("click 1");
            assertEquals("silver", api().getCurrentMedals(alex).get(1).getMedal().getId());
            assertEquals(1, api().getCurrentMedals(alex).size());
        } finally {
            System.clearProperty("chatInteract");
        }
    }

    @Test
    void tabCompletesTheMedalsThePlayerMayUse() throws Exception {
        start(null);
        // Completions hold only the ids of medals the player may use, so granting medals.vip adds
        // vip.
        assertEquals(List.of("gold", "silver"), Bukkit.getCommandMap().tabComplete(alex, "medal "));
        server.handle("join rich medals.vip");
        assertEquals(List.of("gold", "silver", "vip"), Bukkit.getCommandMap().tabComplete(server.player("rich"), "medal "));
    }

    @Test
    void refusesTheConsole() throws Exception {
        start(null);
        List<String> sent = new ArrayList<>();
        // A lambda sender collects the messages, and the command turns down any sender that is not
        // a player before it runs.
        Bukkit.getCommandMap().dispatch(sent::add, "medal gold");
        assertEquals(List.of("\u00a7cOnly players can use this command."), sent);
    }

    @Test
    void placeholdersShowIconsAndSlotFields() throws Exception {
        start("max-medals: 2\n");
        api().setMedal(alex, 1, MedalsManager.getInstance().getMedal("gold"));
        api().setMedal(alex, 2, MedalsManager.getInstance().getMedal("silver"));
        // %medals_icons% is the secured form, while the unsecured one shows every icon; the slot
        // fields read the medal in that slot.
        assertEquals("\u00a76G? \u00a76G\u00a77S \u00a77Silver Common", papi("%medals_icons% %medals_icons_unsecured% %medals_slot_2_name% %medals_slot_2_rarity%"));
        api().removeMedal(alex, 2);
        // An empty slot, a slot above max-medals and an unknown placeholder all give empty text.
        assertEquals("[]", papi("[%medals_slot_2_name%%medals_slot_3_name%%medals_nope%]"));
        // The expansion answers with empty text for a null player, even when it was built with a
        // null loader.
        assertEquals("", new com.evvalia.medals.platform.bukkit.placeholders.MedalsPlaceholders(null).onPlaceholderRequest(null, "icons"));
    }

    @Test
    void medalTextFillsPlayerColoursNoneAndItemFallback() throws Exception {
        start(null);
        assertEquals("\u00a77[alex]  \u00a76[Gold]  ", MedalsManager.getInstance().getMedal("silver").applyPlaceholders(alex, "{prefix} {suffix}")
                + MedalsManager.getInstance().getMedal("gold").applyPlaceholders(alex, "{prefix} {suffix}"));
        // The icon none gives empty text, and the item id nope, which names no material, falls
        // back to NAME_TAG.
        MedalModel unknown = new MedalModel("x", "X", "", "none", "&a{player}{prefix}", "", "", "", "nope", "");
        assertEquals("NAME_TAG NAME_TAG  \u00a7aalex", unknown.applyPlaceholders(alex, "{item} {material} {icon} {prefix}"));
        assertTrue(unknown.getItem().toString().startsWith("NAME_TAG"));
    }

    @Test
    void keepsMedalsAfterRestart() throws Exception {
        start(null);
        run("/medal gold");
        // The new server reads the same medals.db, so slot 1 comes back; with the default config
        // the choice was saved when it was made.
        start(null);
        assertEquals("\u00a76Gold", papi("%medals_slot_1_name%"));
    }

    @Test
    void savesOnDisableWhenDatabaseUpdateIsOff() throws Exception {
        start("max-medals: 1\ndatabase-update: false\n");
        run("/medal gold");
        // With database-update false, choosing a medal writes nothing; stopping the server runs
        // onDisable, which saves every cached player.
        assertTrue(api().getLastMedalsFromDatabase(alex.getUniqueId()).isEmpty());
        server.stop();
        assertEquals(Map.of(1, "gold"), api().getLastMedalsFromDatabase(alex.getUniqueId()));
    }

    @Test
    void apiGivesMedalsSlotsAndPluginFacts() throws Exception {
        start(null);
        // Index 1 of the medal list is silver, the second medal in medals.yml.
        api().setMedal(alex, 1, api().getMedals().get(1));
        assertEquals("silver", api().getCurrentMedals(alex).get(1).getMedal().getId());
        assertEquals(Map.of(1, "silver"), api().getLastMedalsFromDatabase(alex.getUniqueId()));
        api().removeMedal(alex, 1);
        assertTrue(api().getCurrentMedals(alex).isEmpty());
        // The default config gives one slot, and the name and version come from the plug-in's
        // description.
        assertEquals(List.of(1, "Medals", "1.0.0", false), List.of(api().getMaxMedals(), api().getName(), api().getVersion(), api().isPremium()));
    }
}
