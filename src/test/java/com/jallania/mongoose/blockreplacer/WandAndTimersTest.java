/*
 * Drives the region wand and the timed resets and backups with clicks, block changes and tick
 * counts typed into the server. Time moves only through tick, so a test can stop one tick short of
 * an event and check that nothing has happened yet.
 */
package com.jallania.mongoose.blockreplacer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WandAndTimersTest extends ServerTest {

    private static final String TAG = "[BlockReplacer]";

    /**
     * Region Mine resets every minute; Steve holds its wand and has registered a stone block at 5 64 5.
     */
    private void registerStone() {
        run("br new mine 1 &aMine has reset", "join Steve", "op Steve", "as Steve /br wand mine", "setblock 5 64 5 STONE");
        // A left click, the default, on a block while holding the wand registers that block, and
        // the click is cancelled.
        assertEquals("Steve: " + TAG + " Block Registered!\n(click cancelled)\n", run("click Steve 5 64 5"));
        run("setblock 5 64 5 AIR");
    }

    @Test
    public void leftClicksToggleABlockAndOtherClicksRegisterNothing() {
        registerStone();
        assertEquals("Steve: " + TAG + " Block Unregistered!\n(click cancelled)\n", run("click Steve 5 64 5"));
        // A right click registers nothing and prints nothing, but it is still cancelled.
        assertEquals("(click cancelled)\n", run("click Steve 6 64 5 right"));
        run("deop Steve");
        assertEquals("Steve: " + TAG + " You do not have permission to use this command!\n(click cancelled)\n", run("click Steve 6 64 5"));
        run("op Steve", "br delete mine");
        assertEquals("Steve: " + TAG + " The region this wand is bound to does not exist!\n(click cancelled)\n", run("click Steve 6 64 5"));
        run("join Alex", "op Alex");
        // Alex holds no wand, so the click passes through without being cancelled.
        assertEquals("", run("click Alex 6 64 5"));
    }

    @Test
    public void eachIntervalPutsTheBlocksBackAndBroadcasts() {
        registerStone();
        // One minute is 1200 ticks, so after 1199 ticks the block is still air and the next tick
        // resets it.
        run("tick 1199");
        assertEquals("AIR\n", run("getblock 5 64 5"));
        assertEquals(TAG + " Mine has reset\nSTONE\n", run("tick 1", "getblock 5 64 5"));
        // Two minutes is 2400 ticks, so the first 1200 ticks after the change leave air and the
        // next 1200 reset it.
        run("br interval mine 2", "setblock 5 64 5 AIR", "tick 1200");
        assertEquals("AIR\n", run("getblock 5 64 5"));
        assertEquals(TAG + " Mine has reset\nSTONE\n", run("tick 1200", "getblock 5 64 5"));
        run("br delete mine", "setblock 5 64 5 AIR", "tick 2400");
        assertEquals("AIR\n", run("getblock 5 64 5"));
    }

    @Test
    public void backupRunsEveryBackupDelay() throws Exception {
        // The config's backup delay of 10 comes to 12000 ticks here, so the file gains Mine only
        // on the last tick.
        run("br new mine 1", "tick 11999");
        assertTrue(!dataFile("regions.yml").contains("Mine"));
        assertEquals(TAG + " Backup Complete\n", run("tick 1"));
        assertTrue(dataFile("regions.yml").contains("Mine:\n    interval: 1.0\n"));
    }

    @Test
    public void restartKeepsRegionsTheirBlocksIntervalsAndMessages() throws Exception {
        registerStone();
        // Coordinates from 10 million on are written as "1.2E7".
        run("br new cave -1", "setblock 12000000 64 5 STONE", "click Steve 12000000 64 5");
        restart();
        assertTrue(dataFile("regions.yml").matches("(?s).*- '[0-9a-f-]{36} /X: 5\\.0/Y: 64\\.0/Z: 5\\.0/TYPE: STONE'\n.*"));
        // Steve's wand is bound to mine, so the block at 12000000 also joined Mine, which gives
        // two blocks after the reload.
        assertEquals("-----" + TAG + " Mine-----\nBlocks: 2     Interval: 1.0 minutes\nBroadcast Message: \"Mine has reset\"\n\n\n", run("br regioninfo mine"));
        // A negative interval is read back as 15 minutes.
        assertTrue(run("br regioninfo cave").contains("Interval: 15.0 minutes"));
        assertEquals(TAG + " Mine has reset\nSTONE\n", run("tick 1200", "getblock 5 64 5"));
    }
}
