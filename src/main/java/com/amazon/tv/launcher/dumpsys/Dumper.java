/*
 * Serves as a dumpsys entry point: the service cannot be bound and does nothing when started, and
 * its dump override routes each request to one or all of a fixed set of IDumpCommand handlers
 * keyed by short names. Each selected command prints its title in upper case, then its own output
 * indented one level, and receives the arguments that follow the command name. An unknown command
 * name prints a usage list built from each handler's short description.
 */
package com.amazon.tv.launcher.dumpsys;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amazon.tv.mediabrowse.dumpsys.MediaBrowseDumpCommand;
import com.amazon.tv.util.IndentingPrintWriter;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Dumper extends Service {

    /**
     * Contract for one dump handler: getTitle heads its section, getShortDescription appears in
     * the usage list, and dump receives only the arguments after the command name.
     */
    public interface IDumpCommand {

        String getTitle();

        String getShortDescription();

        void dump(IndentingPrintWriter writer, String[] args);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        // The map is rebuilt on each dump call; its keys are the accepted first arguments, e.g.
        // "mem".
        Map<String, IDumpCommand> commandMap = new HashMap<>();
        commandMap.put("mb", new MediaBrowseDumpCommand());
        commandMap.put("im", new ImageManagerDumpCommand());
        commandMap.put("mem", new MemoryDumpCommand());

        IndentingPrintWriter indentingWriter = new IndentingPrintWriter(writer);


        Collection<IDumpCommand> commandsToRun = null;
        if (args == null || args.length == 0) {
            // With no arguments every command runs, in HashMap iteration order, and each gets an
            // empty argument array so it uses its defaults.
            commandsToRun = commandMap.values();
        } else {
            String command = args[0];
            if (commandMap.containsKey(command)) {
                commandsToRun = new ArrayList<>();
                commandsToRun.add(commandMap.get(command));
            }
        }

        // Null here means the first argument matched no key.
        if (commandsToRun == null) {
            indentingWriter.println("Invalid command. Please specify no arguments to dump everything, or specify a");
            indentingWriter.println("command as the first argument. Commands include:");
            indentingWriter.increaseIndent();
            for (Map.Entry<String, IDumpCommand> commands : commandMap.entrySet()) {
                indentingWriter.println(commands.getKey() + " : " + commands.getValue().getShortDescription());
            }
            indentingWriter.deceaseIndent();
        } else {
            String[] commandArgs = new String[0];
            if (args != null && args.length > 1) {
                // For args {"im", "-p"} the command receives {"-p"}.
                commandArgs = Arrays.copyOfRange(args, 1, args.length);
            }

            for (IDumpCommand command : commandsToRun) {
                indentingWriter.println(command.getTitle().toUpperCase(Locale.US));
                indentingWriter.increaseIndent();
                command.dump(indentingWriter, commandArgs);
                indentingWriter.deceaseIndent();
                indentingWriter.println("");
            }

        }
    }
}
