/*
 * Runs the stub server as a child JVM from the current Java home, blocks in the constructor until
 * it prints its ready line, and on close destroys it and waits, so it fits try-with-resources.
 */
package com.mivorio.dev623844.app690485;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs stubs/CountryServer.java on the port of R.string.country_lookup_url, answering this
 * machine's loopback caller the given country.
 */
final class CountryStub implements AutoCloseable {
    private final Process process;

    CountryStub(String country) throws IOException {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Merging stderr into stdout means an error line would also end the wait for readiness.
        process = new ProcessBuilder(java, "stubs/CountryServer.java", "18089", "127.0.0.1=" + country)
                .redirectErrorStream(true).start();
        // The server prints one line once it listens.
        new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}
