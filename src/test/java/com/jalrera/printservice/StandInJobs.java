package com.jalrera.printservice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Reads a stand-in printer's device file (stubs/devices) and the jobs the stand-in saved in its
 * jobs folder.
 */
public class StandInJobs {

    public static Properties device(String name) throws IOException {
        Properties device = new Properties();
        try (InputStream in = new FileInputStream("stubs/devices/" + name + ".properties")) {
            device.load(in);
        }
        return device;
    }

    /** The names of the jobs saved so far. */
    public static List<String> saved(Properties device) {
        String[] names = folder(device).list();
        return names == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(names));
    }

    /** Waits up to five seconds for a job saved after the given list was taken. */
    public static File newJob(Properties device, List<String> before) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            List<String> now = saved(device);
            now.removeAll(before);
            if (!now.isEmpty()) {
                return new File(folder(device), now.get(0));
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** The folder the stand-in saves its jobs in; a relative one lies in stubs/. */
    private static File folder(Properties device) {
        File dir = new File(device.getProperty("jobs.dir"));
        return dir.isAbsolute() ? dir : new File("stubs", dir.getPath());
    }
}
