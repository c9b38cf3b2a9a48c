/*
 * Drives the /br subcommands as the console or as a joined player and compares the exact text
 * printed back. Because run returns only what was printed after its previous call, setup lines run
 * on their own leave the next call holding just the reply under test. Results are read back
 * through regioninfo, regionlist or the saved regions.yml, and each test starts from an empty
 * server.
 */
package com.jallania.mongoose.blockreplacer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommandsTest extends ServerTest {

    /**
     * The spacing after this prefix differs between replies, and the expected strings keep it
     * exactly.
     */
    private static final String TAG = "[BlockReplacer]";

    @Test
    public void newCreatesARegionWithOrWithoutAMessage() {
        assertEquals(TAG + " Region mine created! Timings rescheduled.\n", run("br new mine 15"));
        // The name typed as mine shows as Mine, the interval 15 prints as 15.0, and a region
        // without a message shows No Message.
        assertEquals("-----" + TAG + " Mine-----\nBlocks: 0     Interval: 15.0 minutes\nBroadcast Message: No Message\n\n\n", run("br regioninfo mine"));
        run("br new cave 2.5 &aCave has &lreset");
        // Cave finds the region made as cave, so lookup ignores case, and the &a and &l codes are
        // stripped from the shown message.
        assertTrue(run("br regioninfo Cave").contains("Interval: 2.5 minutes\nBroadcast Message: \"Cave has reset\""));
    }

    @Test
    public void intervalChangesTheInterval() {
        run("br new mine 15");
        assertEquals(TAG + " Timing updated. Tasks rescheduled.\n", run("br interval mine 3"));
        assertTrue(run("br regioninfo mine").contains("Interval: 3.0 minutes"));
    }

    @Test
    public void messageSetsAndNoneClearsIt() {
        run("br new mine 15");
        assertEquals(TAG + " Broadcast message updated\n", run("br message mine &cMine  has reset"));
        // The &c code is stripped and the doubled space comes back single.
        assertTrue(run("br regioninfo mine").contains("Broadcast Message: \"Mine has reset\""));
        // The word none clears the message rather than being stored.
        run("br message mine none");
        assertTrue(run("br regioninfo mine").contains("Broadcast Message: No Message"));
    }

    @Test
    public void deleteRemovesTheRegion() throws Exception {
        // The backup puts Mine in regions.yml first, so the check after the restart shows that the
        // deletion reached the saved file.
        run("br new mine 15", "br backup");
        assertEquals(TAG + " Region mine deleted! Timings rescheduled..\n", run("br delete mine"));
        assertEquals(TAG + " This region does not exist!\n", run("br regioninfo mine"));
        restart();
        assertTrue(!dataFile("regions.yml").contains("Mine"));
        assertEquals(TAG + " This region does not exist!\n", run("br regioninfo mine"));
    }

    @Test
    public void regionListShowsSevenAPage() {
        assertEquals(TAG + " No regions have been created!\n", run("br regionlist 1"));
        // Eight regions, region1 to region8 with intervals 1 to 8, make two pages at seven a page.
        for (int i = 1; i <= 8; i++) run("br new region" + i + " " + i);
        String first = run("br regionlist 1");
        assertTrue(first.startsWith("-----" + TAG + " Regions Page 1/2-----\n"));
        // The marker count, pieces minus one, gives seven entries on page 1 and the one left over
        // on page 2.
        assertEquals(7, first.split("Blocks: 0 Delay: ").length - 1);
        assertEquals(1, run("br regionlist 2").split("Blocks: 0 Delay: ").length - 1);
    }

    @Test
    public void helpListsEveryCommand() {
        // Nine commands in this fixed order, two spaces before Help, and one blank line at the
        // end.
        assertEquals("-----" + TAG + "  Help-----\n/br new: Used to create a new region\n"
                + "/br interval: Used to edit the reset interval of a region\n/br delete: Used to delete an existing region\n"
                + "/br wand: Gives wand for specified region\n/br regionlist: See all regions and amount of blocks in each one\n"
                + "/br backup: Used to back up the current data to the config manually.\n/br regioninfo: See info for specified region\n"
                + "/br help: See all commands\n/br message: Edit broadcast message of a region\n\n", run("br help"));
    }

    @Test
    public void backupWritesEveryRegionNow() throws Exception {
        run("br new mine 15 Mine reset", "br new cave 2");
        assertEquals(TAG + " Starting manual backup...\n" + TAG + " Backup Complete\n" + TAG + " Completed manual backup\n", run("br backup"));
        String saved = dataFile("regions.yml");
        // Saved regions are keyed by their capitalised names with their fields four spaces in, and
        // a message given without codes is saved as typed.
        assertTrue(saved.contains("Mine:\n    interval: 15.0\n    broadcast message: Mine reset\n"));
        assertTrue(saved.contains("Cave:\n    interval: 2.0\n"));
    }

    @Test
    public void wandGoesToPlayersOnly() {
        run("br new mine 15", "join Steve", "op Steve");
        assertEquals("Steve: " + TAG + " You have been given a wand for region: Mine\n", run("as Steve /br wand mine"));
        assertEquals(TAG + " Only players can use this command!\n", run("br wand mine"));
        // The first wand filled one of the 36 slots and 35 more fill the rest, so the next request
        // finds none empty.
        for (int i = 1; i < 36; i++) run("as Steve /br wand mine");
        assertTrue(run("as Steve /br wand mine").contains("You do not have an empty slot in your inventory"));
    }

    @Test
    public void routingGivesErrorsAndTheUsage() {
        // The second line is the usage the server adds when the command returns false, with the
        // typed label put in, lower-case even for BLOCKREPLACER.
        assertEquals(TAG + " /blockreplacer is not a valid command. Type /blockreplacer help for usable commands.\n/br help\n", run("br"));
        assertEquals(TAG + " /blockreplacer fly is not a valid command. Type /blockreplacer help for usable commands.\n/blockreplacer help\n", run("BLOCKREPLACER fly"));
        // A label that is neither the command nor an alias is answered by the server itself.
        assertEquals("Unknown command: replace\n", run("replace"));
    }

    @Test
    public void unknownRegionsAndTakenNamesAreRefused() {
        run("br new mine 15", "join Steve", "op Steve");
        assertEquals(TAG + " This region already exists!\n", run("br new Mine 5"));
        // Each subcommand words its missing-region reply differently.
        assertEquals(TAG + " Region does not exist!\n", run("br interval cave 5"));
        assertEquals(TAG + " Region does not exist!\n", run("br message cave hello"));
        assertEquals(TAG + " This region does not exist!\n", run("br delete cave"));
        assertEquals(TAG + " This region does not exist!\n", run("br regioninfo cave"));
        assertEquals("Steve: " + TAG + " The specified region does not exist!\n", run("as Steve /br wand cave"));
    }

    @Test
    public void badNumbersAndArgumentCountsGetTheSyntax() {
        run("br new mine 15", "join Steve", "op Steve");
        // A non-number interval and a missing interval give differently capitalised replies, both
        // with two spaces after the tag.
        assertEquals(TAG + "  Invalid syntax, correct syntax is /blockreplacer new [region name] [interval] [optional: message to broadcast on reset]\n", run("br new cave soon"));
        assertEquals(TAG + "  Invalid Syntax, correct syntax is /blockreplacer new [region name] [interval] [optional: message to broadcast on reset]\n", run("br new cave"));
        assertEquals(TAG + "  Invalid Syntax, correct syntax is /blockreplacer interval [region name] [new interval]\n", run("br interval mine soon"));
        assertEquals(TAG + " Invalid Syntax, correct syntax is /blockreplacer interval [region name] [new interval]\n", run("br interval mine"));
        assertEquals(TAG + " Invalid Syntax, correct syntax is /blockreplacer message [region name] [new message (\"none\" for no message)\n", run("br message mine"));
        assertEquals(TAG + "Invalid syntax, correct syntax is /blockreplacer regioninfo [region name]\n", run("br regioninfo"));
        assertEquals(TAG + "Invalid syntax. Correct syntax is /blockreplacer regionlist [page]\n", run("br regionlist one"));
        assertEquals(TAG + "Invalid syntax. Correct syntax is /blockreplacer regionlist [page]\n", run("br regionlist"));
        assertEquals("Steve: " + TAG + " Invalid syntax, correct syntax is /blockreplacer wand [region name]\n", run("as Steve /br wand"));
        // Delete with no name prints nothing at all.
        assertEquals("", run("br delete"));
        assertTrue(run("br regioninfo mine").contains("Interval: 15.0 minutes"));
    }

    @Test
    public void nonOperatorsAreRefused() {
        run("br new mine 15", "join Alex");
        for (String command : new String[]{"new cave 5", "interval mine 5", "message mine hi", "delete mine", "regioninfo mine", "regionlist 1", "help", "backup", "wand mine"}) {
            // The subcommand is passed as the failure message, so a failure names it.
            assertTrue(command, run("as Alex /br " + command).contains("You do not have permission to use this command!"));
        }
        assertTrue(run("br regioninfo mine").contains("Interval: 15.0 minutes\nBroadcast Message: No Message"));
        assertEquals(TAG + " This region does not exist!\n", run("br regioninfo cave"));
    }
}
