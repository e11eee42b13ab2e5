/*
 * Groups shared constants: a date pattern, ARMI result codes, storage bucket and folder names,
 * file extensions, profile names and bit flags for messages and procedure types. The class is
 * abstract and has only static fields, so it is read through the class and cannot be created with
 * new.
 */
package com.ixvovex.pro.common;

public abstract class PRODefs {
    /**
     * HH gives a 24-hour clock, MM is the month and mm is the minute, so mixing up their case
     * changes the meaning.
     */
    public static final String dateFormat = "yyyy-MM-dd HH:mm:ss";
    
    // ARMI
    public static final int MSG_OK=0;
    public static final int MSG_ERR=1;
  
    // PRO-S
    
    // - User storage root bucket
    public static final String PROS_ROOT_USER_BUCKET = "UserData";
    
    // - Public storage root bucket
    public static final String PROS_ROOT_PUBLIC_BUCKET = "PublicData";
    
	/**
	 * These are bucket names, except PROP_IXVOVEX_CLIENT_LABEL_PREFIX, which is a prefix string
	 * rather than a bucket.
	 */
	public static final String PROP_IXVOVEX_CLIENT_BUCKET = "ClientIxvovexVersion";
	public static final String PROP_IXVOVEX_CLIENT_LABEL_PREFIX = "Ixvovex";
	public static final String PROP_APP_CLIENT_BUCKET = "ClientApplication";
	public static final String PROP_IXVOVEX_SESSION_BUCKET = "SessionIxvovexVersion";
	public static final String PROP_SHARED_CASES_BUCKET = "Cases";
	public static final String PROP_APP_ICON = "AppIcon";
	public static final String PROP_CUSTOMIZATION_BUCKET = "Customization";
	public static final String PROP_SERVICE_APP_BUCKET = "ServiceApp";
	public static final String PROP_SERVICE_CONFIG_BUCKET = "ServiceConfig";
	public static final String PROP_SERVICE_LOG_BUCKET = "ServiceLog";
	public static final String PROP_IXVOVEX_CLIENT_LIBRARY_BUCKET = "ClientIxvovexLibrary";
    
  public static final String  PROP_IXVOVEX_VERSION_BASEFOLDER = "IXVOVEX";
  public static final String  PROP_PROJECT_BASEFOLDER="MODELS";  
  /**
   * The extensions are stored without a leading dot.
   */
  public static final String  PROP_IXVOVEX_VERSION_EXTENSION = "7z";
  public static final String  PROP_PROJECT_EXTENSION = "aimmspack";
  public static final String  PROP_IXVOVEX_VERSION_MANIFEST = "Manifest.json";
  public static final String  PROP_ATTR_ARGUMENTS = "Arguments";
  public static final String  PROP_ATTR_SERVER_LICENSE = "ServerLicense";
  public static final String  PROP_IXVOVEX_CLIENT_LIBRARY_FOLDER_NAME = "IxvovexPROLibrary";
  /**
   * Equals the library folder name plus "." and PROP_IXVOVEX_VERSION_EXTENSION; keep the three in
   * step.
   */
  public static final String  PROP_IXVOVEX_CLIENT_LIBRARY_7Z_NAME = "IxvovexPROLibrary.7z";
  public static final int		  PROP_LIBPRJ_OK=42577;
  

  // Protocols
  public static final String PROT_SERVERERROR_CALLBACK = "pro::session::ServerErrorCallBack";

	public static final String DEFAULT_WORKER_PROFILE = "Default";
	public static final String REST_SESSION_PROFILE_NAME = "REST";
  

  // Message flags - Bitmapped
  public static final int PROMFLAG_ACK        = 0x0001;
  /**
   * Each flag is a distinct power of two, so flags combine with bitwise OR and are tested with
   * AND. For example, ACK | PRIORITY is 0x0003, and (flags & PROMFLAG_PRIORITY) != 0 checks for
   * one of them.
   */
  public static final int PROMFLAG_PRIORITY   = 0x0002;
  public static final int PROMFLAG_SYNC_ONLY  = 0x0004;
  public static final int PROMFLAG_LIVE       = 0x0008;
  public static final int PROMFLAG_REQUEST    = 0x0010;
  public static final int PROMFLAG_RESPONSE   = 0x0020;
  public static final int PROMFLAG_ERROR      = 0x0040;
  public static final int PROMFLAG_SESSION    = 0x0080;

  // Procedure types
  public final static int PROC_TYPE_SENDDATA = 0x0001;
  /**
   * The procedure types use the same one-bit-per-value scheme as the message flags, so they can
   * also be combined and tested bitwise.
   */
  public final static int PROC_TYPE_RUNPROCEDURE = 0x0002;
  public final static int PROC_TYPE_SENDACK = 0x0004;
  public final static int PROC_TYPE_STOPEXECUTION = 0x0008;

  
}
