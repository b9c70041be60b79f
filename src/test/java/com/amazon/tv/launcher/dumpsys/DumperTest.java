package com.amazon.tv.launcher.dumpsys;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.PrintWriter;
import java.io.StringWriter;

/** The diagnostics service answers dump requests with the named command's output or the command list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBuellerApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DumperTest {

    private static String dump(Dumper dumper, String... args) {
        StringWriter out = new StringWriter();
        PrintWriter writer = new PrintWriter(out);
        dumper.dump(null, writer, args);
        writer.flush();
        return out.toString();
    }

    @Test
    public void dumpRunsTheNamedCommandOrListsThem() throws Exception {
        Dumper dumper = Robolectric.buildService(Dumper.class).create().get();

        // "im -l": the image manager command, its name stripped, dumps the application's LRU cache.
        String images = dump(dumper, "im", "-l");
        assertTrue(images, images.startsWith("IMAGE MANAGER DUMP"));
        assertTrue(images, images.contains("LRU Cache Dump"));
        assertTrue(images, !images.contains("Pinned Images Dump"));

        // An argument the command does not know prints its usages.
        String usage = dump(dumper, "mem", "-x");
        assertTrue(usage, usage.contains("Usages:") && usage.contains("--trim-mem"));

        // An unknown command lists every command by its key.
        String unknown = dump(dumper, "nope");
        assertTrue(unknown, unknown.startsWith("Invalid command."));
        assertTrue(unknown, unknown.contains("im : dumps information relating to the image manager"));
        assertTrue(unknown, unknown.contains("mem : Dump command used for memory related aspects of the app."));
    }
}
