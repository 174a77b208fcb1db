/*
 * Loads the mod once, then drives each entry it registers through a fresh player and world: the
 * point_to_structure action, the treasure_hunter loot modifier, and the two power types that
 * return thrown bottles and lengthen thrown effects. Powers are granted from JSON strings, so the
 * power-type codecs are tested along with the game hooks. Registries, granted powers and the
 * NeoForge event bus are static and shared by every test. That is why load must run first, and why
 * the one listener a test adds is unregistered before that test ends.
 */
package dev.nordeza;

import static dev.nordeza.action.PointToStructureAction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cyberday1.neoorigins.api.NeoOriginsAPI;
import java.util.*;
import java.util.function.Consumer;
import java.util.stream.Stream;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.*;

// Each job through the mod as the stand-in loader loads it.
class NordeZaModTest {
    /**
     * Left open so a test appends the multiplier and closing brace; DURATION + "1.5}" gives a
     * complete power object that stretches a 200-tick effect to 300.
     */
    static final String DURATION = "{type: 'nordeza:thrown_effect_duration', multiplier: ";
    /**
     * Completed the same way with a chance: 0 returns nothing, 1 returns a bottle every time, and
     * 1.5 is rejected when the power is granted.
     */
    static final String BOTTLE = "{type: 'nordeza:thrown_bottle_return', chance: ";

    @BeforeAll
    static void load() throws Exception {
        // Must run before any test, because every grant, action and loot modifier here is looked
        // up by type in registries that this load fills.
        ModLoader.load();
    }

    // A player at (0, 64, 0) in a new world, given each power JSON under the id test:power<index>.
    static ServerPlayer player(String... powers) {
        // Each call makes a new server and level, so structures, loot tables and dropped entities
        // never carry over between players.
        var player = new ServerPlayer(new ServerLevel(new MinecraftServer()), 0, 64, 0);
        for (int i = 0; i < powers.length; i++) {
            // Argument order fixes the ids: the loot modifier below reads test:power0 for chests
            // and test:power1 for brushing.
            NeoOriginsAPI.grantPower(player, ResourceLocation.parse("test:power" + i), powers[i]);
        }
        return player;
    }

    @Test
    void loadingRegistersTheModsEntries() {
        // Registry entries keep insertion order, so these strings also pin the order in which the
        // mod registers them.
        assertEquals("[nordeza:thrown_effect_duration, nordeza:thrown_bottle_return]",
                Registry.get(NeoOriginsAPI.POWER_TYPES).entries.keySet().toString());
        assertEquals("[nordeza:treasure_hunter]",
                Registry.get(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).entries.keySet().toString());
        assertEquals("[nordeza:point_to_structure]", Registry.get(NeoOriginsAPI.ENTITY_ACTIONS).entries.keySet().toString());
    }

    @Nested
    class PointToStructure {
        /**
         * Prefix of the translation keys that Trail.messageKey is compared against.
         */
        static final String MESSAGE = "message.nordeza.treasure_hunter.";

        /**
         * Places a village-tagged structure at (x, 64, z) and runs the action from the player's
         * spot at the origin. The radius argument is the JSON fragment for radius_chunks, and an
         * empty one leaves the key out.
         */
        static ServerPlayer run(String radius, int x, int z) {
            var player = player();
            player.serverLevel().structures.put(new BlockPos(x, 64, z), TagKey.create(Registries.STRUCTURE, ResourceLocation.parse("village")));
            NeoOriginsAPI.runEntityAction(player, "{type: 'nordeza:point_to_structure', structures: 'village'" + radius + "}");
            return player;
        }

        /**
         * Computes the outcome directly from the origin to the given spot, with no level lookup
         * and no messages.
         */
        static Trail trailTo(int x, int z, int radiusChunks) {
            return trail(new BlockPos(0, 64, 0), new BlockPos(x, 64, z), radiusChunks);
        }

        @Test
        void pointsTheWayInTheActionBarWithTwelveBeads() {
            // The village lies 30 blocks west and 40 north, so hypot(30, 40) gives 50 blocks and
            // the direction (-0.6, -0.8).
            var player = run(", radius_chunks: 5", -30, -40);
            assertEquals("Treasure lies to the northwest, about 50 blocks away", player.messages.getFirst().text().getString());
            assertTrue(player.messages.getFirst().actionBar());
            // Beads sit at eye height: 64 + 1.62 = 65.62.
            assertEquals(12, player.particles.stream().filter(p -> p.type() == ParticleTypes.END_ROD && p.at().y == 65.62).count());
            var first = player.particles.getFirst().at();
            var last = player.particles.getLast().at();
            // The first particle is 1 block along that direction and the last is 6.5 blocks along
            // it: (-0.6 × 6.5, -0.8 × 6.5) = (-3.9, -5.2).
            assertArrayEquals(new double[] {-0.6, -0.8, -3.9, -5.2}, new double[] {first.x, first.z, last.x, last.z}, 1e-9);
        }

        @Test
        void trailAndRingsDecideTheOutcome() {
            // A null target means the search found nothing.
            assertEquals(MESSAGE + "nothing_near", trail(new BlockPos(0, 64, 0), null, 5).messageKey());
            // 100 blocks away is past a 5-chunk radius of 80 blocks, so the result carries no
            // compass key and no distance.
            assertEquals(new Trail(MESSAGE + "nothing_near", null, 0), trailTo(0, 100, 5));
            // 20 blocks away counts as already here, and no trail is drawn.
            var here = run(", radius_chunks: 5", 0, 20);
            assertEquals("The treasure is right here", here.messages.getFirst().text().getString());
            assertTrue(here.particles.isEmpty());
            // 50 blocks north is within 80, so the result gives the n compass key and the exact
            // distance.
            assertEquals(new Trail(MESSAGE + "trail", "message.nordeza.compass.n", 50), trailTo(0, -50, 5));
            // A spot 137 blocks away is reported as 140.
            assertEquals(140, trailTo(137, 0, 10).distance());
            // Search rings for a radius given in chunks: 5 and 0 each give one ring, and 40 gives
            // three.
            assertArrayEquals(new int[] {1, 3, 1}, new int[] {rings(5), rings(40), rings(0)});
            // With no radius_chunks key, decoding the action fails.
            assertThrows(IllegalArgumentException.class, () -> run("", 0, 20));
        }
    }

    @Nested
    class TreasureHunterLoot {
        /**
         * Each new Item is a separate item, so stacks of different ones never merge; the splits
         * below rely on 64 as the stack limit.
         */
        static final Item GOLD = new Item(64), GEM = new Item(64), BRICK = new Item(64), SHERD = new Item(64);
        /**
         * Both powers are of the duration type; the modifier checks only the ids test:power0 and
         * test:power1, not what the powers do.
         */
        final ServerPlayer player = player(DURATION + "1}", DURATION + "1}");
        /**
         * This is the player's own server, so the tables and modifiers put here are the ones its
         * rolls see.
         */
        final MinecraftServer server = player.serverLevel().getServer();

        TreasureHunterLoot() {
            // Only SHERD carries the tag the modifier names as prized.
            SHERD.tags.add(TagKey.create(Registries.ITEM, ResourceLocation.parse("decorated_pot_sherds")));
            // JUnit makes a new instance for each test method, and with it a new player and
            // server, so these tables are rebuilt for every test.
            table("chest", LootContextParamSets.CHEST, new ItemStack(GOLD, 3));
            table("bonus", LootContextParamSets.CHEST, new ItemStack(GEM, 100));
            // The pick is the entry index: 0 one brick, 1 one sherd, 2 two sherds, 3 two bricks, 4
            // sixty-five sherds, 5 sixty-five bricks.
            table("brushed", LootContextParamSets.ARCHAEOLOGY, new ItemStack(BRICK), new ItemStack(SHERD), new ItemStack(SHERD, 2), new ItemStack(BRICK, 2),
                    new ItemStack(SHERD, 65), new ItemStack(BRICK, 65));
        }

        void table(String id, LootContextParamSet kind, ItemStack... entries) {
            server.lootTables.put(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse(id)), new LootTable(kind, 1, entries));
        }

        /**
         * One chance value feeds both the chest roll and the brushing roll. Modifiers accumulate
         * on the server, so a second call without clearing adds another.
         */
        void modifier(int chance) {
            server.loadLootModifier("{type: 'nordeza:treasure_hunter', conditions: [], chest_power: 'test:power0', chest_chance: " + chance
                    + ", chest_table: 'bonus', archaeology_power: 'test:power1', archaeology_chance: " + chance + ", prized: 'decorated_pot_sherds'}");
        }

        // Rolls a table as the game does, its draws taking the picks in turn.
        List<Object> roll(String id, ServerPlayer looter, int... picks) {
            // Only nextInt(int) follows the script. Other Random methods stay truly random, and a
            // draw past the last pick throws NoSuchElementException.
            Iterator<Integer> next = Arrays.stream(picks).iterator();
            var random = new Random() {
                @Override public int nextInt(int bound) { return next.next(); }
            };
            var table = ResourceLocation.parse(id);
            var context = new LootContext(player.serverLevel(), random, looter, table);
            // An unknown table id gives LootTable.EMPTY from the server.
            var loot = server.getLootTable(ResourceKey.create(Registries.LOOT_TABLE, table)).getRandomItems(context);
            // Flattens each stack into item then count, so a whole roll compares as one list.
            return loot.stream().flatMap(s -> Stream.of(s.item, s.count)).toList();
        }

        @Test
        void chestGetsTheBonusRollAndBrushingARerollIntoAPrizedItem() {
            modifier(1);
            // Picks 0, 0 give three gold from the chest, then the bonus table's 100 gems, split at
            // the stack limit into 64 and 36.
            assertEquals(List.of(GOLD, 3, GEM, 64, GEM, 36), roll("chest", player, 0, 0));
            // Pick 0 draws a brick, then the reroll takes pick 1, a prized sherd, which replaces
            // it.
            assertEquals(List.of(SHERD, 1), roll("brushed", player, 0, 1));
        }

        @Test
        void lootIsLeftAloneUnlessPowerTableChanceAndRerollMatch() {
            modifier(1);
            // No looter, and then a looter without the powers: the chest is left untouched in both
            // cases.
            assertEquals(List.of(GOLD, 3), roll("chest", null, 0));
            assertEquals(List.of(GOLD, 3), roll("chest", player(), 0));
            // This player lacks test:power1, so brushing is not rerolled.
            assertEquals(List.of(BRICK, 1), roll("brushed", player(DURATION + "1}"), 0, 1));
            // A sherd on the first draw is kept as it is.
            assertEquals(List.of(SHERD, 1), roll("brushed", player, 1, 2));
            // A reroll to two bricks, which are not prized, leaves the first brick in place.
            assertEquals(List.of(BRICK, 1), roll("brushed", player, 0, 3));
            // A reroll to 65 sherds is not taken either.
            assertEquals(List.of(BRICK, 1), roll("brushed", player, 0, 4));
            // A first draw of 65 bricks comes out as 64 and 1 and is kept, even though pick 1
            // would give a sherd.
            assertEquals(List.of(BRICK, 64, BRICK, 1), roll("brushed", player, 5, 1));
            // Cleared so the chance-1 modifier does not still apply next to the chance-0 one.
            server.lootModifiers.clear();
            modifier(0);
            assertEquals(List.of(GOLD, 3), roll("chest", player, 0, 0));
            // Modifier JSON without its power, chance and table fields fails to load.
            assertThrows(IllegalArgumentException.class, () -> server.loadLootModifier("{type: 'nordeza:treasure_hunter', conditions: []}"));
        }
    }

    @Nested
    class ThrownBottleReturn {
        /**
         * Counts glass bottles across all inventory stacks after one use of a throwable potion.
         */
        static int bottlesAfterThrow(ServerPlayer player) {
            new ThrowablePotionItem().use(player.serverLevel(), player);
            return player.getInventory().items.stream().filter(s -> s.item == Items.GLASS_BOTTLE).mapToInt(s -> s.count).sum();
        }

        @Test
        void throwingAPotionGivesABottleBack() {
            assertEquals(1, bottlesAfterThrow(player(BOTTLE + "1}")));
        }

        @Test
        void bottlesFollowInstancesChanceAndRoom() {
            // Each granted instance returns its own bottle.
            assertEquals(2, bottlesAfterThrow(player(BOTTLE + "1}", BOTTLE + "1}")));
            assertEquals(0, bottlesAfterThrow(player(BOTTLE + "0}")));
            var full = player(BOTTLE + "1}");
            // Fills all 36 slots the inventory allows with full stacks of distinct items, so no
            // bottle fits.
            for (int i = 0; i < 36; i++) full.getInventory().add(new ItemStack(new Item(64), 64));
            assertEquals(0, bottlesAfterThrow(full));
            // The bottle that did not fit is dropped into the level as an item entity instead.
            assertTrue(full.serverLevel().entities.stream().anyMatch(e -> e instanceof ItemEntity item && item.stack.item == Items.GLASS_BOTTLE));
            // A chance above 1 is rejected when the power is decoded.
            assertThrows(IllegalArgumentException.class, () -> player(BOTTLE + "1.5}"));
        }

        @Test
        void noBottleUnlessANewPotionIsThrownByUse() {
            var player = player(BOTTLE + "1}");
            // A creative player has infinite materials and gets no bottle.
            player.creative = true;
            assertEquals(0, bottlesAfterThrow(player));
            player.creative = false;
            // These potions join the level without being thrown through use: one is posted as
            // loaded from disk and one is added directly, and both have the player as owner.
            var potion = new ThrownPotion(player.serverLevel(), 0, 65, 0);
            potion.owner = player;
            NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(potion, true));
            player.serverLevel().addFreshEntity(potion);
            // With every join cancelled, the potion thrown by the next use never enters the level.
            Consumer<EntityJoinLevelEvent> cancel = event -> event.setCanceled(true);
            NeoForge.EVENT_BUS.addListener(EntityJoinLevelEvent.class, cancel);
            // Zero here also covers the two potions added above, since bottles are counted across
            // the whole inventory.
            assertEquals(0, bottlesAfterThrow(player));
            // The bus is shared by all tests, so the cancelling listener must not outlive this
            // one.
            NeoForge.EVENT_BUS.unregister(cancel);
        }
    }

    @Nested
    class ThrownEffectDuration {
        /**
         * SPEED lasts over time, while HEAL is instant and keeps its duration.
         */
        static final Holder<MobEffect> SPEED = new Holder<>(new MobEffect(false)), HEAL = new Holder<>(new MobEffect(true));
        /**
         * A 1.5 multiplier turns 200 ticks into 300.
         */
        final ServerPlayer player = player(DURATION + "1.5}");
        /**
         * No server is needed, because these deliveries use only the level's entity list.
         */
        final ServerLevel level = new ServerLevel(null);
        final LivingEntity target = new LivingEntity(level, 0, 64, 0);
        { level.entities.add(target); }

        // Delivers the effect to the target through the entity; returns the duration the target keeps.
        int deliver(Entity through, Entity owner, Holder<MobEffect> effect, int duration) {
            // Cleared so the target's first effect is the one just delivered, not merged into an
            // earlier one.
            target.effects.clear();
            through.owner = owner;
            through.effects.add(new MobEffectInstance(effect, duration, 0, false, true, true));
            // Each source delivers the way its own class does; anything else adds the effect
            // straight from the owner.
            switch (through) {
                case ThrownPotion potion -> potion.applySplash();
                case Arrow arrow -> arrow.doPostHurtEffects(target);
                case AreaEffectCloud cloud -> cloud.tick();
                default -> target.addEffect(through.effects.getFirst(), owner);
            }
            return target.effects.getFirst().getDuration();
        }

        @Test
        void aSplashFromThePlayerLastsLonger() {
            assertEquals(300, deliver(new ThrownPotion(level, 0, 64, 0), player, SPEED, 200));
        }

        @Test
        void arrowsAndOwnedCloudsLastLongerOtherSourcesAndEffectsDoNot() {
            // An arrow passes its owner as the source, and an owned cloud passes itself yet still
            // counts.
            assertEquals(300, deliver(new Arrow(level, 0, 64, 0), player, SPEED, 200));
            assertEquals(300, deliver(new AreaEffectCloud(level, 0, 64, 0), player, SPEED, 200));
            // A cloud with no owner leaves the effect at 200.
            assertEquals(200, deliver(new AreaEffectCloud(level, 0, 64, 0), null, SPEED, 200));
            // An effect added directly by the player, not thrown, is not lengthened.
            assertEquals(200, deliver(new Entity(level, 0, 64, 0), player, SPEED, 200));
            assertEquals(200, deliver(new ThrownPotion(level, 0, 64, 0), player, HEAL, 200));
            // Multipliers 2 and 3 on 100 ticks give 300, which is 100 times the larger one, not
            // the product 600 or the sum 500.
            assertEquals(300, deliver(new ThrownPotion(level, 0, 64, 0), player(DURATION + "2}", DURATION + "3}"), SPEED, 100));
            // A multiplier below 1 shortens the effect: 200 × 0.5 = 100.
            assertEquals(100, deliver(new ThrownPotion(level, 0, 64, 0), player(DURATION + "0.5}"), SPEED, 200));
        }
    }
}
