/*
 * Registers gauges on the inherited registry for JVM memory, disk space on the root filesystem and
 * the open file descriptor count. Each gauge is a lambda or method reference that is evaluated
 * whenever a reporter reads the registry, so values are current at report time, not at
 * construction.
 */
package com.ixvovex.pro.web.metrics;

import com.codahale.metrics.Gauge;
import com.sun.management.UnixOperatingSystemMXBean;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;

/**
 * Metrics measurements for common things like available memory, disk space, etc
 */
public class BasicMetricsService extends MetricsServiceAbstract {

    public BasicMetricsService() {
        // Memory
        metricRegistry.register("MemoryTotal", (Gauge<Long>) () -> Runtime.getRuntime().totalMemory());
        // Used memory is derived at read time as total minus free; for example, 512 MB total and
        // 200 MB free gives 312 MB.
        metricRegistry.register("MemoryUsed", (Gauge<Long>) () -> Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
        metricRegistry.register("MemoryFree", (Gauge<Long>) () -> Runtime.getRuntime().freeMemory());
        metricRegistry.register("MemoryMax", (Gauge<Long>) () -> Runtime.getRuntime().maxMemory());

        // Disk
        metricRegistry.register("DiskSpaceTotal", (Gauge<Long>) this::getDiskTotalSpace);
        // Used space is total minus usable rather than minus free, so space this JVM cannot use
        // counts as used.
        metricRegistry.register("DiskSpaceUsed", (Gauge<Long>) this::getDiskUsedSpace);
        metricRegistry.register("DiskSpaceFree", (Gauge<Long>) this::getDiskFreeSpace);
        metricRegistry.register("DiskSpaceUsable", (Gauge<Long>) this::getDiskUsableSpace);

        // Open file descriptors
        metricRegistry.register("OpenFileDescriptorsCount", (Gauge<Long>) this::getOpenFileDescriptorsCount);
    }

    /**
     * Returns -1 when the platform bean is not the Unix variant, so the gauge reports a sentinel
     * instead of failing.
     */
    private long getOpenFileDescriptorsCount() {
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        if (os instanceof UnixOperatingSystemMXBean) {
            return ((UnixOperatingSystemMXBean) os).getOpenFileDescriptorCount();
        } else {
            return -1L;
        }
    }

    /**
     * Every disk gauge measures the filesystem that holds the path "/".
     */
    private long getDiskTotalSpace() {
        return new File("/").getTotalSpace();
    }
    private long getDiskFreeSpace() {
        return new File("/").getFreeSpace();
    }
    private long getDiskUsableSpace() {
        return new File("/").getUsableSpace();
    }
    private long getDiskUsedSpace() {
        File file = new File("/");
        return file.getTotalSpace()-file.getUsableSpace();
    }
}
