/*
 * Carries a six-field update record (two strings, two IFileRetriever objects and two boolean
 * flags) and moves it across a packet through IRecord. insertSelf writes the fields under indices
 * 0 to 5 inside a scope named by UpdatedCustomizationConfigIds.Field.Names. extractSelf reads the
 * same indices back in the same order, and toString renders the values as JSON-style text.
 */
package com.ixvovex.pro.armi.configuration;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;
import com.ixvovex.pro.armi.storage.IFileRetriever;

public class UpdatedCustomizationConfig implements IRecord
{
   @Override
   public void extractSelf( IPacketExtractor pe )
   {
      pe.enterScope( getFieldNameScope() );
      
      this.contactDetails = pe.extractString( 0, null );
      this.contactTitle = pe.extractString( 1, null );
      // The factory instance is handed to the extractor so that it can build the nested object.
      // The cast throws ClassCastException if anything other than an IFileRetriever comes back.
      this.loginImage = ( IFileRetriever )pe.extractObject( 2, null, IFileRetriever.Factory.getInstance() );
      this.rightLogo = ( IFileRetriever )pe.extractObject( 3, null, IFileRetriever.Factory.getInstance() );
      this.deleteLoginImage = pe.extractBool( 4, null );
      this.deleteRightLogo = pe.extractBool( 5, null );
      pe.leaveScope();
   }

   @Override
   public void insertSelf( IPacketInserter pi )
   {
      pi.enterScope( getFieldNameScope() );
      
      pi.insertString( 0, this.contactDetails );
      pi.insertString( 1, this.contactTitle );
      pi.insertObject( 2, this.loginImage );
      pi.insertObject( 3, this.rightLogo );
      pi.insertBool( 4, this.deleteLoginImage );
      pi.insertBool( 5, this.deleteRightLogo );
         
      pi.leaveScope();
   }
   
   @Override
   public String[] getFieldNameScope()
   {
      return UpdatedCustomizationConfigIds.Field.Names;
   }
   
   @Override
   public String toString()
   {
      StringBuilder sb = new StringBuilder();
      sb.append( "{" );
      
      sb.append( "\"contactDetails\" : " );
      sb.append( StringUtils.escapeStringToJson( this.contactDetails ) );
      sb.append( ", " );
      sb.append( "\"contactTitle\" : " );
      sb.append( StringUtils.escapeStringToJson( this.contactTitle ) );
      sb.append( ", " );
      sb.append( "\"loginImage\" : " );
      // A file object is shown by its local object id rather than by its content, and a missing
      // one as the bare word null, for example "loginImage" : null.
      sb.append( ( this.loginImage != null ? ( this.loginImage.getLocalObjectId() + "" ) : "null" ) );
      sb.append( ", " );
      sb.append( "\"rightLogo\" : " );
      sb.append( ( this.rightLogo != null ? ( this.rightLogo.getLocalObjectId() + "" ) : "null" ) );
      sb.append( ", " );
      sb.append( "\"deleteLoginImage\" : " );
      sb.append( this.deleteLoginImage + "" );
      sb.append( ", " );
      sb.append( "\"deleteRightLogo\" : " );
      sb.append( this.deleteRightLogo + "" );
         
      sb.append( "}" );
      return sb.toString();
   }

   // Members
   public String contactDetails = new String();
   public String contactTitle = new String();
   /**
    * Both retrievers start null and are passed to insertObject as null when no file has been set.
    */
   public IFileRetriever loginImage = null;
   public IFileRetriever rightLogo = null;
   public boolean deleteLoginImage = false;
   public boolean deleteRightLogo = false;
}
