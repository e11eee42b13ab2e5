/*
 * Serves a local file to a remote caller in chunks. The constructor opens one stream on the file
 * and registers the object with the core. GetBytes hands out consecutive chunks from that stream.
 * TransferComplete unregisters the object, marks the transfer done and closes the stream. Reads
 * after that point fail, because the stream is closed.
 */
package com.ixvovex.pro.api.impl;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.api.Api.FileRetrieverSkeleton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

final class FileRetriever extends FileRetrieverSkeleton
{
    private final ICore iCore;
    private final File  file;
    private final FileInputStream  fis;
    /**
     * Atomic so that a thread polling isFileRetrieved sees the flag set by TransferComplete.
     */
    private AtomicBoolean fileRetrieved = new AtomicBoolean(false);
    
    public FileRetriever( ICore iCore, File file )
    {
        this.iCore  = iCore;
        this.file   = file;
        
        try
        {
            fis = new FileInputStream( file );
        }
        catch( FileNotFoundException e )
        {
            // A missing or unopenable file fails construction here, before the object is
            // activated.
            throw new IllegalArgumentException( e );
        }
        iCore.activate( this );
    }
    
    @Override
    public int GetSize() throws TimeOutException, UserException
    {
        // Narrowing keeps only the low 32 bits, so lengths above Integer.MAX_VALUE do not fit.
        return Long.valueOf( file.length() ).intValue();
    }

    @Override
    public String GetName() throws TimeOutException, UserException
    {
        return file.getName();
    }

    @Override
    public String GetLocalFilePath() throws TimeOutException, UserException
    {
        return "";
    }

    // Reads sequentially from the current stream position; the offset is not used.
    @Override
    public byte[] GetBytes( final int offset, final int size ) throws TimeOutException, UserException
    {
        final byte[] bytes = new byte[ size ];
        
        final int read;
        
        try
        {
            // A read may return fewer than size bytes, or -1 at end of stream.
            read = fis.read( bytes );
        }
        catch( IOException e )
        {
            throw new UserException( 0, e );
        }
        
        if( read == size )
        {
            return bytes;
        }
        else
        {
            // Both -1 at end of stream and 0 for a zero size give an empty array.
            if( read < 1 )
            {
                return new byte[0];
            }
            
            // For example, with size 4096 and 1000 bytes left, a 1000-byte copy is returned.
            final byte[] result = new byte[ read ];
            System.arraycopy( bytes, 0, result, 0, read );
            return result;
        }
    }

    @Override
    public int TransferComplete( final int status ) throws TimeOutException, UserException
    {
        iCore.deactivate( this );
        // The flag is set before closing, so it reads true even if close throws.
        fileRetrieved.set( true );
        
        try
        {
            fis.close();
        }
        catch( IOException e )
        {
            throw new UserException( 0, e );
        }
        return 0;
    }
    
    boolean isFileRetrieved()
    {
        return fileRetrieved.get();
    }
}
