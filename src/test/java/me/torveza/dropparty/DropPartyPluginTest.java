/*
 * Drives the plug-in end to end through StandInServer. Each test starts from a fresh temporary
 * folder, with or without a written config.yml. It enables the plug-in from the plugin.yml on the
 * test class path, types commands as the console or the player, advances ticks, and checks the
 * lines captured from System.out. Every helper clears the buffer first, so it returns only what
 * its own step printed. A test must call start or startWithConfig before type or ticks, since
 * server is null until then.
 */
package me.torveza.dropparty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * The jobs, run on the stand-in server as an admin types them; assertions read what it prints.
 */
class DropPartyPluginTest {

    /**
     * One party with two known materials and one unknown, plus one location that parses and one
     * with only three parts, which the converter rejects.
     */
    private static final String CONFIG = String.join("\n",
            "parties:",
            "  gems:",
            "    name: Gems",
            "    contents:",
            "      '1': {material: DIAMOND, amount-to-drop: 2}",
            "      '2': {material: EMERALD, amount-to-drop: 1}",
            "      '3': {material: NO_SUCH_THING, amount-to-drop: 4}",
            "locations:",
            "  spawn: world,1.0,64.0,2.0,0.0,0.0",
            "  broken: world,one,two");

    /**
     * JUnit gives each test method its own empty directory, so no config.yml carries over between
     * tests.
     */
    @TempDir
    File folder;
    /**
     * Kept so restoreOutput can put the real stream back after each test.
     */
    private final PrintStream standardOut = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void captureOutput() {
        // Autoflush pushes each println into the buffer at once, so the text is there when a
        // helper reads it.
        System.setOut(new PrintStream(out, true));
    }

    @AfterEach
    void restoreOutput() {
        System.setOut(standardOut);
    }

    private File config() {
        // The server makes the plug-in's data folder plugins/ plus the name from plugin.yml, so
        // this is where the plug-in reads and saves its config.
        return new File(folder, "plugins/DropParty/config.yml");
    }

    /**
     * Starts the server with the plug-in enabled from its plugin.yml, and returns what it printed.
     */
    private String start() throws Exception {
        out.reset();
        server = new StandInServer(folder);
        // The plug-in's plugin.yml and main class come from the test class path rather than from a
        // jar under plugins/.
        server.enable(getClass().getClassLoader().getResource("plugin.yml"), getClass().getClassLoader());
        return out.toString();
    }

    private String startWithConfig() throws Exception {
        // A new temporary folder has no plugins/DropParty yet, so the directories are made before
        // the config is written.
        config().getParentFile().mkdirs();
        Files.writeString(config().toPath(), CONFIG);
        return start();
    }

    private String type(String... lines) {
        out.reset();
        // Lines run in order: one starting with / is run as the player, one without as the
        // console, and tp, op and deop change the player.
        Arrays.stream(lines).forEach(server::type);
        return out.toString();
    }

    private String ticks(int count) {
        out.reset();
        for (int i = 0; i < count; i++) {
            // One call is one tick, a twentieth of a second of scheduled time, so ticks(60) covers
            // three seconds.
            server.tick();
        }
        return out.toString();
    }

    private static long count(String output, String text) {
        // Counts lines, not occurrences, so two matches on one line count once.
        return output.lines().filter(line -> line.contains(text)).count();
    }

    @Test
    void loadSkipsUnknownMaterialsAndUnparsableLocations() throws Exception {
        String output = startWithConfig();
        assertTrue(output.contains("[DropParty] Loaded drop party Gems!"));
        assertTrue(output.contains("[DropParty] Unable to find material NO_SUCH_THING"));
        String locations = type("dp list locations");
        assertTrue(locations.contains("  spawn"));
        // The broken entry splits into three parts, so it loads as null and is left out of the
        // list.
        assertFalse(locations.contains("broken"));
    }

    @Test
    void firstStartWritesAndLoadsTheDefaultConfig() throws Exception {
        start();
        assertTrue(config().exists());
        // With no config.yml in the folder, the default one is copied in and its Example party is
        // loaded.
        assertTrue(type("dp list parties").contains("[to console]   Example"));
    }

    @Test
    void helpListsEverySubcommandWithItsDescription() throws Exception {
        start();
        String help = type("dp");
        assertTrue(help.startsWith("[to console] [DropParty] Command List\n"));
        // A header plus one line for each of the four subcommands checked below.
        assertEquals(5, help.lines().count());
        for (String subcommand : new String[] {"start", "location", "list", "cancel"}) {
            assertEquals(1, count(help, "/dp " + subcommand + " ["));
        }
        assertTrue(help.lines().skip(1).allMatch(line -> line.matches(".*\\] - \\S.*")));
    }

    @Test
    void addLocationIsKeptAcrossRestartAndRefusedToTheConsole() throws Exception {
        startWithConfig();
        // op gets the player past the permission check, and tp 3 70 4 sets the position later
        // saved as 3.0,70.0,4.0 with yaw and pitch 0.
        assertTrue(type("op", "tp 3 70 4", "/dp location add home").contains("[to player] [DropParty] Added location!"));
        // Without a leading slash the console is the sender, and it is not a Player.
        assertTrue(type("dp location add other").contains("[to console] [DropParty] This is a player only command!"));
        // onDisable runs, then a second server reads the config back, so home must have reached
        // the file.
        server.stop();
        start();
        assertTrue(Files.readString(config().toPath()).contains("home: world,3.0,70.0,4.0,0.0,0.0"));
        assertTrue(type("dp list locations").contains("  home"));
    }

    @Test
    void removeLocationCancelsItsPartiesAndLeavesConfigYml() throws Exception {
        startWithConfig();
        type("dp start Gems spawn 0");
        assertTrue(type("op", "/dp location remove spawn").contains("[to player] [DropParty] Removing location..."));
        assertFalse(Files.readString(config().toPath()).contains("spawn"));
        // Sixty ticks are far past a zero delay, so no drop shows the party at spawn was cancelled
        // along with the location.
        assertFalse(ticks(60).contains("[drop]"));
        assertTrue(type("/dp location remove spawn").contains("[to player] [DropParty] Unable to find location!"));
    }

    @Test
    void listNamesLocationsAndPartiesOnly() throws Exception {
        startWithConfig();
        assertTrue(type("dp list locations").contains("[to console]   spawn"));
        assertTrue(type("dp list parties").contains("[to console]   Gems"));
        // a handled command is not answered with the usage line from plugin.yml
        assertEquals(2, type("dp list parties").lines().count());
        // List categories match case for case, so Parties is rejected.
        assertTrue(type("dp list Parties").contains("[DropParty] Invalid list category!"));
    }

    @Test
    void startChecksPartyLocationAndDelay() throws Exception {
        startWithConfig();
        // Party names match ignoring case (gems finds Gems), but location names do not (Spawn
        // fails below).
        assertTrue(type("dp start gems spawn 30").contains("[DropParty] Drop party has been scheduled!"));
        assertTrue(type("dp start Nope spawn 30").contains("[DropParty] Unable to find drop party!"));
        assertTrue(type("dp start Gems Spawn 30").contains("[DropParty] Unable to find location!"));
        assertTrue(type("dp start Gems spawn soon").contains("Unable to parse delay! Was it a valid number?"));
    }

    @Test
    void countdownThenOneDropOfEveryItemAtTheLocation() throws Exception {
        startWithConfig();
        type("dp start Gems spawn 5");
        // 5 seconds are left, or 4 when a millisecond has passed since the start
        assertTrue(ticks(1).matches("(?s).*\\[broadcast] \\[DropParty] Drop party 'Gems' starting in [45] seconds!.*"));
        // A second start for Gems replaces the five-second party with one that has no delay.
        assertTrue(type("dp start Gems spawn 0").contains("[DropParty] Overwriting duplicate drop party with this one!"));
        String output = ticks(60);
        assertTrue(output.contains("[broadcast] [DropParty] Drop party has started at spawn"));
        // NO_SUCH_THING was skipped at load, so only DIAMOND and EMERALD drop, one drop per unit
        // of amount-to-drop: 2 + 1 = 3.
        assertEquals(2, count(output, "[drop] DIAMOND at world 1.0 64.0 2.0"));
        assertEquals(1, count(output, "[drop] EMERALD at world 1.0 64.0 2.0"));
        assertEquals(3, count(output, "[drop]"));
    }

    @Test
    void cancelRemovesTheScheduledParty() throws Exception {
        startWithConfig();
        type("dp start Gems spawn 0");
        // Lower-case gems still cancels the party named Gems.
        String output = type("dp cancel gems");
        assertTrue(output.contains("[to console] [DropParty] Cancelling drop party with the name of gems!"));
        assertTrue(output.contains("[broadcast] [DropParty] Drop party gems has been cancelled!"));
        assertFalse(ticks(60).contains("[drop]"));
    }

    @Test
    void commandChecksNameArgumentsAndPermission() throws Exception {
        startWithConfig();
        assertTrue(type("dp party").contains("[DropParty] Invalid command!"));
        assertTrue(type("dp list").contains("[to console] Invalid arguments!"));
        assertTrue(type("dp cancel Gems now").contains("[to console] Invalid arguments!"));
        // The player starts without op, so the slash form is refused.
        assertTrue(type("/dp list parties").contains("[to player] You do not have permission to perform this command!"));
    }
}
