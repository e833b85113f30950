/*
 * Builds a chat command through which a player picks a medal, or opens the medals menu instead. A
 * static initializer fills a 25-entry message table once per class load: it transforms a packed
 * char array, passes it to decrypt, then splits the plaintext into length-prefixed strings. The
 * constructor and onExecute read command names, config keys, placeholders and chat fragments only
 * by index from that table. The Object-typed onExecute override casts its sender and hands off to
 * the BukkitSender version, which equips a medal by id or shows a clickable list or menu,
 * depending on MedalsOptions. tabComplete uses the same options test to offer medal ids.
 */
package com.evvalia.medals.platform.bukkit.commands;

import com.evvalia.core.platform.bukkit.cache.CacheUser;
import com.evvalia.medals.platform.bukkit.cache.CacheMedal;
import com.evvalia.medals.platform.bukkit.manager.MedalsManager;
import com.evvalia.medals.platform.bukkit.menu.MainMedalsMenu;
import com.evvalia.medals.platform.bukkit.models.MedalModel;
import com.evvalia.medals.platform.bukkit.options.MedalsOptions;
import com.evvalia.plugins.PluginConfig;
import com.evvalia.plugins.PluginPlatform;
import com.evvalia.plugins.platform.bukkit.command.BukkitCommand;
import com.evvalia.plugins.platform.bukkit.command.BukkitSender;
import com.evvalia.plugins.platform.bukkit.resources.textinteract.TextInteract;
import com.evvalia.plugins.platform.bukkit.resources.xseries.XSound;
import com.evvalia.products.leafmedals.platform.bukkit.objects.Medal;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class MedalCommand extends BukkitCommand {

    /**
     * Holds every string the class uses; its 25 slots are filled in order by the static
     * initializer, so decoding more entries than that would throw ArrayIndexOutOfBoundsException.
     */
    private static String[] messages = new String[25];
    public static int decoyState;

    /**
     * Secret passed to decrypt; it is null until initKeyMaterial runs, which the static block
     * calls first.
     */
    public static byte[] keyMaterial;
    public static boolean decoyFlag;

    // Decodes the message table: each entry is a two-char length header followed by its characters
    static {
        // Must come before decrypt below, which reads secret.length and would throw
        // NullPointerException on a null keyMaterial.
        initKeyMaterial();
        int index = 0;
        char[] encoded = "\ub5de\ub586\ub582\ub641\ub631\ub57f\ub568\ub643\ub5df\ub572\ub6e7\ub6ec\ub58a\ub57e\ub5e0\ub575\ub64c\ub643\ub64d\ub645\ub5e2\ub642\ub575\ub575\ub578\ub651\ub646\ub586\ub571\ub643\ub5de\ub5e3\ub655\ub586\ub582\ub64f\ub6ea\ub58a\ub5e4\ub64d\ub640\ub583\ub57b\ub6e6\ub64f\ub5e0\ub651\ub5e1\ub6e6\ub574\ub57f\ub641\ub646\ub64c\ub6e6\ub65b\ub5de\ub568\ub648\ub5e2\ub6eb\ub65b\ub583\ub64e\ub584\ub5e4\ub586\ub570\ub64d\ub6eb\ub6eb\ub646\ub5e2\ub64d\ub570\ub571\ub63f\ub56e\ub6e6\ub630\ub5df\ub639\ub572\ub56e\ub659\ub630\ub5de\ub57b\ub640\ub570\ub56f\ub6ea\ub58a\ub64a\ub57b\ub575\ub64e\ub5e5\ub648\ub630\ub585\ub645\ub5e3\ub64c\ub6e7\ub64f\ub64d\ub57b\ub57f\ub5e4\ub5e1\ub585\ub645\ub578\ub5df\ub659\ub64c\ub56e\ub58a\ub641\ub585\ub586\ub584\ub6eb\ub648\ub64c\ub586\ub648\ub570\ub639\ub659\ub6ec\ub641\ub5df\ub64b\ub639\ub5e4\ub63d\ub63d\ub640\ub655\ub571\ub570\ub57f\ub570\ub644\ub631\ub64d\ub5e4\ub64c\ub645\ub568\ub64e\ub641\ub6eb\ub63f\ub63b\ub645\ub64c\ub56e\ub572\ub570\ub647\ub63e\ub583\ub56e\ub57f\ub5e3\ub6e6\ub64f\ub652\ub5e5\ub655\ub64a\ub647\ub655\ub575\ub64d\ub5e5\ub654\ub574\ub583\ub6ea\ub56f\ub658\ub63f\ub631\ub56f\ub650\ub642\ub64f\ub56e\ub5e2\ub63d\ub650\ub65b\ub64d\ub584\ub654\ub57b\ub6ea\ub643\ub63d\ub640\ub58a\ub6ea\ub639\ub64d\ub645\ub571\ub575\ub575\ub584\ub568\ub6ed\ub652\ub56e\ub575\ub64c\ub578\ub64a\ub584\ub578\ub574\ub63b\ub648\ub65b\ub574\ub578\ub571\ub5e3\ub64a\ub64e\ub57f\ub64a\ub650\ub658\ub650\ub64b\ub5e4\ub64e\ub56e\ub630\ub654\ub571\ub650\ub583\ub631\ub640\ub571\ub568\ub56e\ub6eb\ub5df\ub655\ub58a\ub65b\ub5de\ub6eb\ub5e2\ub57e\ub5df\ub568\ub6e7\ub64a\ub5e5\ub570\ub642\ub659\ub56e\ub650\ub64c\ub658\ub63f\ub63d\ub64c\ub5e1\ub6eb\ub571\ub63e\ub578\ub56f\ub582\ub586\ub64c\ub585\ub658\ub578\ub586\ub65d\ub64f\ub639\ub65b\ub568\ub582\ub570\ub568\ub568\ub5e2\ub585\ub57e\ub659\ub643\ub648\ub640\ub64a\ub5e4\ub64d\ub638\ub6e7\ub64b\ub57f\ub568\ub63d\ub631\ub5e3\ub639\ub6ed\ub658\ub65d\ub658\ub63f\ub57e\ub645\ub64a\ub648\ub6e6\ub63d\ub5e1\ub6eb\ub57f\ub63f\ub575\ub64b\ub56f\ub640\ub652\ub6e7\ub6e6\ub6e7\ub654\ub645\ub648\ub57b\ub5e4\ub64c\ub648\ub56e\ub5e3\ub6e7\ub56f\ub658\ub568\ub6ea\ub5e1\ub64d\ub584\ub63b\ub63e\ub650\ub630\ub658\ub58a\ub651\ub642\ub648\ub64c\ub57e\ub650\ub56e\ub568\ub5e3\ub64b\ub57b\ub655\ub650\ub5e2\ub582\ub640\ub57f\ub583\ub5de\ub644\ub659\ub57e\ub5e5\ub64a\ub64e\ub6e6\ub585\ub56f\ub575\ub58a\ub64a\ub6ed\ub585\ub574\ub652\ub6eb\ub5e0\ub568\ub574\ub582\ub583\ub584\ub639\ub5e0\ub65d\ub64c\ub58a\ub570\ub5e3\ub568\ub575\ub582\ub647\ub6ea\ub5e4\ub574\ub654\ub5e2\ub643\ub574\ub646\ub631\ub6e7\ub571\ub655\ub63d\ub644\ub56f\ub572\ub5de\ub639\ub6eb\ub645\ub64d\ub652\ub643\ub659\ub63d\ub582\ub639\ub63e\ub64b\ub6ea\ub65d\ub584".toCharArray();

        // Maps each of the 448 chars through a fixed add and XOR chain; the cast keeps only the
        // low 16 bits, so overflow wraps instead of failing.
        for (int i = 0; i < 448; i++)
            encoded[i] = (char) ((((encoded[i] + 55202 ^ 0x7572 ^ 0xa833) + 41524 + 27012 ^ 0xe985) - 18694 ^ 0x30c6)
                    + 28153 ^ 0xca7e);

        char[] decoded = decrypt(new String(encoded), keyMaterial).toCharArray();
        int limit = 300;
        int length = 0;

        // The update (pos | length) + (pos & length) equals pos + length, so pos skips the string
        // just read; the loop ends once pos reaches 300.
        for (int pos = 0; pos < limit; pos = (pos | length) + (pos & length)) {
            char high = decoded[pos++];
            char low = decoded[pos++];
            // Since low is a char, ~low has all bits from 16 upward set, so the mask keeps high <<
            // 16 whole and length is (high << 16) + low; for example, header chars 0 and 5 give
            // length 5.
            length = (high << 16 & ~low) + low;
            char[] c = new char[length];

            for (int i2 = 0; i2 < length; ++i2)
                c[i2] = decoded[(pos | i2) * 2 - (pos ^ i2)];

            messages[index++] = new String(c);
        }
    }

    /**
     * Passes table entry 13 to the superclass constructor and entry 0 as the description, and
     * clears the inherited console flag.
     */
    public MedalCommand() {
        super(messages[13]);
        setDescription(messages[0]);
        console = false;
    }

    public boolean onExecute(BukkitSender sender, String label, String[] args) {
        MedalsManager manager = MedalsManager.getInstance();
        PluginConfig<?> config = manager.getPluginLoader().getMessages();
        // Fetched before branching because both the single-medal path and the menu paths use the
        // player's medal cache.
        CacheMedal cacheData = CacheUser.getCache(player, CacheMedal.class);
        // Direct selection only applies when the selection menu is off and a player may hold one
        // medal; every other setup opens the menu at the final else.
        if (!MedalsOptions.selectMenu && MedalsOptions.maxMedals == 1) {
            if (args.length >= 1) {
                MedalModel medal = (MedalModel)manager.getMedal(args[0]);
                if (medal == null) {
                    sender.sendMessage(config.getString(messages[10]));
                    return false;
                } else if (!medal.hasPermission(player)) {
                    sender.sendMessage(medal.applyPlaceholders(player, config.getString(messages[11])));
                    return false;
                } else if (cacheData.getMedal(1) != null && cacheData.getMedal(1).getMedal().getId().equalsIgnoreCase(medal.getId())) {
                    sender.sendMessage(medal.applyPlaceholders(player, config.getString(messages[5])));
                    return false;
                } else {
                    // Slot 1 is the only slot in this mode; this is the one branch that returns
                    // true.
                    cacheData.setMedal(1, medal);
                    XSound.ENTITY_EXPERIENCE_ORB_PICKUP.play(player);
                    player.sendMessage(medal.applyPlaceholders(player, config.getString(messages[3])));
                    return true;
                }
            } else {
                if (PluginPlatform.isChatInteractCompatible()) {
                    // Only medals the player has permission for are listed.
                    List<Medal> medals = manager.getMedals().stream().filter((medal) -> {
                        if (decoyFlag && 275897524 != 0) {}
                        if (109558473 >= 898888937) {
                            throw null;
                        }
                        return medal.hasPermission(player);
                    }).collect(Collectors.toList());
                    String prompt = config.getString(messages[18]);
                    String placeholder = messages[4];
                    char[] replacementChars = "".toCharArray();
                    for (int i = 0; i < 0; i++) {
                        replacementChars[i] = (char) (((replacementChars[i] + 17344 ^ 0xe1a0) - 1216 - 38145 + 24770 + 26242 - 21542
                                ^ 0x84a9 ^ 0xf40b) - 61553 + 11413 - 59929 ^ 0xc1df);
                    }
                    TextInteract textInteract = new TextInteract(prompt.replace(placeholder, new String(replacementChars)));

                    // Appends one token per medal, built from entry 22, the id and entry 17, plus
                    // a separator; for medals a, b and c, the separator made from entries 23 and 7
                    // follows a and b, and the separator built from lastChars follows c.
                    for (int q = 0; q < medals.size(); q++) {
                        Medal medal = medals.get(q);
                        textInteract.append(new TextInteract(messages[22] + medal.getId() + messages[17]));
                        TextInteract separator;
                        if (q == medals.size() - 1) {
                            char[] lastChars = "".toCharArray();
                            for (int i2 = 0; i2 < 0; i2++) {
                                lastChars[i2] = (char) (((lastChars[i2] - 17584 - 32416 - 9713 + 21362 + 12484 ^ 0x5a55 ^ 0x498a)
                                        + 7131 ^ 0x6c5e) + 45199);
                            }
                            separator = new TextInteract(new String(lastChars));
                        } else {
                            separator = new TextInteract(messages[23] + config.getString(messages[7]));
                        }
                        textInteract.append(separator);
                    }

                    // String.split takes a regular expression, and if the split yields fewer than
                    // two parts, index 1 throws ArrayIndexOutOfBoundsException.
                    if (config.getString(messages[24]).endsWith(messages[9])) {
                        textInteract.append(new TextInteract(String.valueOf(config.getString(messages[14]).split(messages[2])[1])));
                    }

                    // For each listed medal, builds hover lines from the config list at entry 1,
                    // applying placeholders and replacing entry 8 with entry 19. It then replaces
                    // the text made of entry 20, the id and entry 15 with a component that runs
                    // entry 21 plus the id when clicked.
                    for (Medal medal : medals) {
                        List<String> hoverEvent = new ArrayList<>();
                        for (String line : config.getStringList(messages[1])) {
                            line = medal.applyPlaceholders(player, line);
                            line = line.replace(messages[8], messages[19]);
                            hoverEvent.add(line);
                        }
                        textInteract.replace(messages[20] + medal.getId() + messages[15],
                                new TextInteract(medal.applyPlaceholders(player, config.getString(messages[16])))
                                        .clickEvent(TextInteract.Action.RUN_COMMAND, messages[21] + medal.getId()).hoverEvent(hoverEvent));
                    }

                    textInteract.send(player);
                } else {
                    // Without chat-interaction support, the list is replaced by the menu built
                    // from the config named by entry 6.
                    this.getCacheUser().openMenu(new MainMedalsMenu(manager.getPluginLoader().getConfig(messages[6]), cacheData));
                }

                // Listing or opening a menu returns false even though nothing failed; only
                // equipping returns true.
                return false;
            }
        } else {
            // In the other option setups, the menu uses the config named by entry 12 rather than
            // entry 6.
            this.getCacheUser().openMenu(new MainMedalsMenu(manager.getPluginLoader().getConfig(messages[12]), cacheData));
            return false;
        }
    }

    /**
     * Offers the ids of medals the player has permission for, using the same option test as
     * onExecute; otherwise it returns null.
     */
    public List<String> tabComplete() {
        if (!MedalsOptions.selectMenu && MedalsOptions.maxMedals == 1) {
            List<String> medals = new ArrayList<>();
            MedalsManager.getInstance().getMedals().stream().filter((medal) -> {
                decoyState = 714632125;
                if (1031945882 <= decoyState && -1370697543 != 0) {}
                if (168257788 >= 233802607) {
                    decoyState = 569124392;
                }
                return medal.hasPermission(player);
            }).forEach((medal) -> {
                if (decoyFlag) {}
                decoyState = 1549302485;
                if (1620672737 < decoyState) {
                    int left = 1;
                    int right = 2;
                    int mixed = (~right | left) - ~right;
                }
                medals.add(medal.getId());
            });
            return medals;
        } else {
            return null;
        }
    }

    @Override
    public boolean onExecute(final Object o, final String s, final String[] array) {
        decoyState = 212698649;
        if (216167367 <= decoyState) {
            SetMedalCommand.flowCheck();
        }
        decoyState = 387861482;
        if (537189767 < decoyState) {
            int left = 42;
            int right = 69;
            int mixed = 2 * (right | left) - (right ^ left);
        }
        // Narrows the untyped sender to BukkitSender; any other type throws ClassCastException.
        return this.onExecute((BukkitSender)o, s, array);
    }

    /**
     * Derives a key from secret plus a 32-byte suffix, then decrypts Base64 text laid out as salt,
     * IV and ciphertext. Any failure, checked or not, leaves through rethrow unchanged.
     */
    public static String decrypt(String encryptedData, byte[] secret) {
        try {
            byte[] suffix = new byte[32];

            // The password is the secret followed by the suffix, and it is read as UTF-8 text
            // below because PBEKeySpec takes chars.
            byte[] fullKey = new byte[secret.length + suffix.length];

            System.arraycopy(secret, 0, fullKey, 0, secret.length);
            System.arraycopy(suffix, 0, fullKey, secret.length, suffix.length);

            // Layout: 16-byte salt, 16-byte IV, then the ciphertext
            byte[] combined = Base64.getDecoder().decode(encryptedData);

            byte[] salt = Arrays.copyOfRange(combined, 0, 16);
            byte[] iv = Arrays.copyOfRange(combined, 16, 32);
            // A decoded input shorter than 32 bytes makes this copyOfRange throw
            // IllegalArgumentException, since its start index would pass the array length.
            byte[] ciphertext = Arrays.copyOfRange(combined, 32, combined.length);

            char[] charArray4 = "\ud636\ud628\ud631\ud62a\ud62c\ud618\ud63d\ud64f\ud65a\ud64e\ud62e\ud653\ud647\ud649\ud639\ud62e\ud627\ud617".toCharArray();
            for(int i=0; i<18; i++) {
                charArray4[i] += 43617;
                charArray4[i] -= 49794;
                charArray4[i] -= 41763;
                charArray4[i] += 23589;
                charArray4[i] += 44565;
                charArray4[i] += 38213;
                charArray4[i] += 62632;
                charArray4[i] -= 22954;
                charArray4[i] -= 61102;
                charArray4[i] += 39311;
            }
            // The key factory name is rebuilt from charArray4 at run time; each char wraps at 16
            // bits.
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(new String(charArray4));

            // Salt taken from the input, 11 iterations, and a 256-bit derived key.
            PBEKeySpec keySpec = new PBEKeySpec(
                    new String(fullKey, StandardCharsets.UTF_8).toCharArray(),
                    salt, 11, 256);

            byte[] encoded = keyFactory.generateSecret(keySpec).getEncoded();

            char[] charArray7 = "\u36af\u367b\u3679".toCharArray();
            for(int i=0; i<3; i++) {
                charArray7[i] ^= 16114;
                charArray7[i] += 29746;
                charArray7[i] ^= 8402;
                charArray7[i] += 23539;
                charArray7[i] -= 21093;
                charArray7[i] += 58390;
                charArray7[i] ^= 62395;
                charArray7[i] -= 11774;
                charArray7[i] ^= 4031;
                charArray7[i] += 32127;
                charArray7[i] += 65215;
            }
            // Wraps the derived bytes as a key for the algorithm named by charArray7.
            SecretKeySpec secretKey = new SecretKeySpec(encoded, new String(charArray7));
            char[] charArray10 = "\u33bf\u33c3\u3395\u33b1\u33c5\u33c4\u33c5\u33b1\u338e\u33cd\u33c5\u3395\u33b3\u338e\u339f\u33a2\u33a2\u33a7\u32f0\u33a9".toCharArray();
            for(int i=0; i<20; i++) {
                charArray10[i] += 45746;
                charArray10[i] ^= 31650;
                charArray10[i] -= 40163;
                charArray10[i] += 48931;
                charArray10[i] += 4245;
                charArray10[i] -= 60599;
                charArray10[i] -= 54200;
                charArray10[i] -= 4589;
                charArray10[i] -= 11389;
                charArray10[i] -= 53646;
            }
            Cipher cipher = Cipher.getInstance(new String(charArray10));

            // Decrypt mode with the IV from bytes 16 to 31 of the input; a wrong key or IV
            // typically makes doFinal throw, and that exception reaches the catch.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));

            byte[] plainTextBytes = cipher.doFinal(ciphertext);
            return new String(plainTextBytes, StandardCharsets.UTF_8);
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }


    /**
     * The unchecked cast lets T be inferred as RuntimeException at the call site, so checked
     * exceptions pass through undeclared. The method never returns, and the caller writes throw
     * before it so the compiler sees decrypt end there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }

    private static void initKeyMaterial() {
        keyMaterial = new byte[16];
    }

}
