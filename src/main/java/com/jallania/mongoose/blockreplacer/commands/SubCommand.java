/*
 * Contract for subcommands: the command manager matches name and aliases, then passes onCommand
 * the remaining arguments.
 */
package com.jallania.mongoose.blockreplacer.commands;

import org.bukkit.command.CommandSender;

abstract class SubCommand {

    public abstract void onCommand( CommandSender commandSender, String[] args );

    public abstract String name();

    public abstract String description();

    public abstract String[] aliases();

    public abstract String usage();
}
