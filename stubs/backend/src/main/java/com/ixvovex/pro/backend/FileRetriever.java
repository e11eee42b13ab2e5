// Stand-in for the back-end server's file retrievers: a server-side IFileRetriever over bytes it keeps, which the caller reads and closes.
package com.ixvovex.pro.backend;

import com.ixvovex.armi.ICore;
import com.ixvovex.pro.armi.storage.FileRetrieverSkeleton;

import java.util.Arrays;

public class FileRetriever extends FileRetrieverSkeleton {
    private static final int BLOCK = 64 * 1024;
    private final String name;
    private final byte[] bytes;
    private int offset;

    /** Activated on the core at once, so it can be handed out; Close deactivates it. */
    public FileRetriever(ICore core, String name, byte[] bytes) {
        this.name = name;
        this.bytes = bytes;
        core.activate(this);
    }

    public long GetSize() {
        return bytes.length;
    }

    public String GetName() {
        return name;
    }

    /** The next block; an empty array at the end. */
    public synchronized byte[] NextBytes() {
        int end = Math.min(bytes.length, offset + BLOCK);
        byte[] block = Arrays.copyOfRange(bytes, offset, end);
        offset = end;
        return block;
    }

    public void Close() {
        deactivate();
    }
}
