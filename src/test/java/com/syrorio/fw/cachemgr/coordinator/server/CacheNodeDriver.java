package com.syrorio.fw.cachemgr.coordinator.server;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiSrvLifetimeCacheHolder;
import com.syrorio.fw.factory.EboFactory;
import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * One clustered server of EboRMICoordinatorServerTest, run in its own JVM (the cache manager is one
 * per factory): its cache is pointed at the coordinator on 127.0.0.1:args[0], holds "k" in the
 * server-lifetime holder "cluster", and answers the lines read from stdin: "remove" removes "k"
 * (which notifies the coordinator), "has" prints whether "k" is still held.
 */
public class CacheNodeDriver
{
    public static void main(String[] args) throws Exception
    {
        // The coordinator settings are set before the first holder is requested in this JVM.
        EbiConfig config = EboFactory.getConfig();
        config.setProperty("com.syrorio.fw.coordinator.Host", "127.0.0.1");
        config.setProperty("com.syrorio.fw.coordinator.Port", args[0]);
        // One start attempt with a short sleep interval, so a node that cannot reach the
        // coordinator reports READY false quickly instead of retrying.
        config.setProperty("com.syrorio.fw.coordinator.Start.tryCount", "1");
        config.setProperty("com.syrorio.fw.coordinator.start.sleepInterval", "1");
        EbiSrvLifetimeCacheHolder holder = EboFactory.getServerLifetimeCacheHolder("cluster");
        holder.putObjectInCache("k", "v");
        // The test waits for this line and expects true, that is, connected to the coordinator.
        System.out.println("READY " + EboFactory.getCacheManager().getCacheNotifier().isConnectedToCacheCoordinator());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; )
        {
            if (line.equals("remove"))
                holder.removeValueInCache("k");
            // A HAS line follows every input line, not only "remove" and "has", so each command
            // gets exactly one answer.
            System.out.println("HAS " + (holder.getObjectInCache("k") != null));
        }
        // Exiting explicitly ends the JVM even while other threads still run.
        System.exit(0);
    }
}
