/*
 * Checks what loading the plugin leaves behind: a backup line in the enable output, config.yml
 * with its backup delay, an empty regions.yml, and a command that answers to its full name.
 */
package com.jallania.mongoose.blockreplacer;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EnableTest extends ServerTest {

    @Test
    public void enableMakesTheFilesBacksUpAndRegistersTheCommand() throws Exception {
        assertTrue(enabled.contains("[BlockReplacer] Backup Complete"));
        assertTrue(dataFile("config.yml").contains("Backup delay: 10"));
        assertTrue(dataFile("regions.yml").contains("regions: {}"));
        assertTrue(run("blockreplacer help").contains("/br new: Used to create a new region"));
    }
}
