/*
 * Holds the fixed numbering for the calls of a remote storage interface and the positions of each
 * call's arguments and results. Each call gets two matching entries: a MethodInfo pairing a number
 * with a name under Method.Info, and a nested class under Method with the same number as ID and
 * argument tables. The Methods array lists the MethodInfo entries so that the position of each
 * equals its number. getMethodInfo builds a name map from that array on its first call and answers
 * every later lookup from the map.
 */
package com.ixvovex.pro.armi.storage;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Everything here is static: constants, one array and one lazily filled map. No instance is
 * created by the shown code.
 */
public final class PROStorageServiceIds
{
  /**
   * Each nested class below mirrors one entry of Info: its ID equals the number given to that
   * entry's MethodInfo. InArg.Names and OutArg.Names list the argument names so that a name's
   * index in the array equals its ID constant. For example, CreateBucket has bucketName at index 2
   * of Names and InArg.ID.bucketName = 2.
   */
  public static final class Method {

    /**
     * The numbers run from 0 to 21 with no gaps or repeats, in the same order as the Methods
     * array, so position i of Methods holds the entry built with number i.
     */
    public static final class Info {
  
      /**
       * The name strings are kept exactly as the call names, mixing lower-case and capitalised
       * forms. getMethodInfo keys its map by MethodInfo.getName(), so lookups must use this exact
       * spelling.
       */
      public static final MethodInfo heartbeat         = new MethodInfo(0 , "heartbeat");
      public static final MethodInfo getVersion        = new MethodInfo(1 , "getVersion");
      public static final MethodInfo CreateBucket      = new MethodInfo(2 , "CreateBucket");
      public static final MethodInfo DeleteBucket      = new MethodInfo(3 , "DeleteBucket");
      public static final MethodInfo UpdateBucket      = new MethodInfo(4 , "UpdateBucket");
      public static final MethodInfo RenameBucket      = new MethodInfo(5 , "RenameBucket");
      public static final MethodInfo ExistsBucket      = new MethodInfo(6 , "ExistsBucket");
      public static final MethodInfo PutObjectVersion  = new MethodInfo(7 , "PutObjectVersion");
      public static final MethodInfo GetObjectVersion  = new MethodInfo(8 , "GetObjectVersion");
      public static final MethodInfo DeleteObjectVersion         = new MethodInfo(9 , "DeleteObjectVersion");
      public static final MethodInfo DeleteObjectAllVersions     = new MethodInfo(10, "DeleteObjectAllVersions");
      public static final MethodInfo UpdateObject                = new MethodInfo(11, "UpdateObject");
      public static final MethodInfo RenameObject                = new MethodInfo(12, "RenameObject");
      public static final MethodInfo ExistsObject                = new MethodInfo(13, "ExistsObject");
      public static final MethodInfo ListBuckets                 = new MethodInfo(14, "ListBuckets");
      public static final MethodInfo ListObjects                 = new MethodInfo(15, "ListObjects");
      public static final MethodInfo ListVersions                = new MethodInfo(16, "ListVersions");
      public static final MethodInfo GetBucketInfo               = new MethodInfo(17, "GetBucketInfo");
      public static final MethodInfo GetObjectInfo               = new MethodInfo(18, "GetObjectInfo");
      public static final MethodInfo GetVersionInfo              = new MethodInfo(19, "GetVersionInfo");
      /**
       * Number 20 and the one after it are the last entries. A new call would need the next free
       * number, a matching nested class and an entry appended to Methods.
       */
      public static final MethodInfo RequestLastObjectsVersionInfos           = new MethodInfo(20, "RequestLastObjectsVersionInfos");
      public static final MethodInfo RequestBucketInfos          = new MethodInfo(21, "RequestBucketInfos");
    }
  
    /**
     * A call with no arguments and no result: both Names arrays are empty and both ID classes
     * declare no constants.
     */
    public static final class heartbeat {

      public static final int ID = 0;

      /**
       * Input argument positions for this call, given as both a name list and named index
       * constants.
       */
      public static final class InArg {

        /**
         * The empty array keeps the same shape as every other call, so a caller can read
         * Names.length as the argument count (here 0) without a special case.
         */
        public static final String[] Names = {};

        /**
         * Left empty because there is no argument position to name.
         */
        public static final class ID {

        }


      }

      /**
       * Result positions. Empty here, unlike every other call, which has a single returnValue at
       * 0.
       */
      public static final class OutArg {

        public static final String[] Names = {};

        public static final class ID {

        }


      }

    }

    /**
     * Takes no input but returns one value, the first call in the table with an output.
     */
    public static final class getVersion {

      public static final int ID = 1;

      public static final class InArg {

        public static final String[] Names = {};

        public static final class ID {

        }


      }

      public static final class OutArg {

        /**
         * Every call from here on declares exactly one output, named returnValue.
         */
        public static final String[] Names = {"returnValue"};

        public static final class ID {


          /**
           * Index of the single result in the output Names array.
           */
          public static final int returnValue             = 0;
        }


      }

    }

    /**
     * Number 2, matching Method.Info.CreateBucket.
     */
    public static final class CreateBucket {

      public static final int ID = 2;

      public static final class InArg {

        /**
         * Four inputs. The index of each name here equals the constant of the same name in ID
         * below, so positional argument arrays can be read either way.
         */
        public static final String[] Names = {"ticket", "parentPath", "bucketName", "auth"};

        public static final class ID {


          /**
           * The first argument sits at index 0 in every call that takes inputs, so code reading it
           * can use position 0 regardless of which call it handles.
           */
          public static final int ticket                  = 0;
          public static final int parentPath              = 1;
          public static final int bucketName              = 2;
          public static final int auth                    = 3;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    /**
     * Two inputs: the common first argument and a bucket path.
     */
    public static final class DeleteBucket {

      public static final int ID = 3;

      public static final class InArg {

        public static final String[] Names = {"ticket", "bucketPath"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int bucketPath              = 1;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    public static final class UpdateBucket {

      public static final int ID = 4;

      public static final class InArg {

        public static final String[] Names = {"ticket", "bucketPath", "auth"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int bucketPath              = 1;
          public static final int auth                    = 2;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    /**
     * Unlike DeleteBucket, this addresses a bucket by its parent path plus a name, and passes both
     * the old and the new name.
     */
    public static final class RenameBucket {

      public static final int ID = 5;

      public static final class InArg {

        /**
         * oldBucketName precedes newBucketName, at indices 2 and 3. Swapping them in one table but
         * not in the other would make name and index lookups disagree.
         */
        public static final String[] Names = {"ticket", "parentPath", "oldBucketName", "newBucketName"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int parentPath              = 1;
          public static final int oldBucketName           = 2;
          public static final int newBucketName           = 3;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    public static final class ExistsBucket {

      public static final int ID = 6;

      public static final class InArg {

        public static final String[] Names = {"ticket", "bucketPath"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int bucketPath              = 1;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    /**
     * Has the most inputs of all calls, six in total.
     */
    public static final class PutObjectVersion {

      public static final int ID = 7;

      public static final class InArg {

        /**
         * retriever is the last argument, at index 5. Its type is not given here: these tables
         * hold only names and positions.
         */
        public static final String[] Names = {"ticket", "path", "label", "fileName", "auth", "retriever"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int path                    = 1;
          public static final int label                   = 2;
          public static final int fileName                = 3;
          public static final int auth                    = 4;
          /**
           * Equal to Names.length - 1 (6 - 1 = 5), as for the last constant in every table.
           */
          public static final int retriever               = 5;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    /**
     * Addresses a version by id instead of by path and label. DeleteObjectVersion and
     * GetVersionInfo use the same two-argument layout.
     */
    public static final class GetObjectVersion {

      public static final int ID = 8;

      public static final class InArg {

        /**
         * id is at index 1, directly after the common first argument.
         */
        public static final String[] Names = {"ticket", "id"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int id                      = 1;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    public static final class DeleteObjectVersion {

      public static final int ID = 9;

      public static final class InArg {

        public static final String[] Names = {"ticket", "id"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int id                      = 1;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    /**
     * Takes path and label but no id, unlike DeleteObjectVersion, which has id at index 1.
     */
    public static final class DeleteObjectAllVersions {

      public static final int ID = 10;

      public static final class InArg {

        public static final String[] Names = {"ticket", "path", "label"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int path                    = 1;
          public static final int label                   = 2;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    /**
     * Same first three inputs as DeleteObjectAllVersions, with auth added at index 3.
     */
    public static final class UpdateObject {

      public static final int ID = 11;

      public static final class InArg {

        public static final String[] Names = {"ticket", "path", "label", "auth"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int path                    = 1;
          public static final int label                   = 2;
          public static final int auth                    = 3;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    /**
     * Follows the RenameBucket pattern, with old and new labels at indices 2 and 3.
     */
    public static final class RenameObject {

      public static final int ID = 12;

      public static final class InArg {

        public static final String[] Names = {"ticket", "path", "oldLabel", "newLabel"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int path                    = 1;
          public static final int oldLabel                = 2;
          public static final int newLabel                = 3;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    public static final class ExistsObject {

      public static final int ID = 13;

      public static final class InArg {

        public static final String[] Names = {"ticket", "path"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int path                    = 1;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    /**
     * ListBuckets and ListObjects share an identical argument layout and differ only in number (14
     * and 15).
     */
    public static final class ListBuckets {

      public static final int ID = 14;

      public static final class InArg {

        /**
         * maxKeys and offset follow the path, at indices 2 and 3.
         */
        public static final String[] Names = {"ticket", "path", "maxKeys", "offset"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int path                    = 1;
          /**
           * In ListVersions these same names move one place later, to 3 and 4, because label is
           * inserted at index 2. Index constants must therefore be read from each call's own ID
           * class and not reused across calls.
           */
          public static final int maxKeys                 = 2;
          public static final int offset                  = 3;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    public static final class ListObjects {

      public static final int ID = 15;

      public static final class InArg {

        public static final String[] Names = {"ticket", "path", "maxKeys", "offset"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int path                    = 1;
          public static final int maxKeys                 = 2;
          public static final int offset                  = 3;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    /**
     * Five inputs: the ListObjects layout with label inserted before maxKeys.
     */
    public static final class ListVersions {

      public static final int ID = 16;

      public static final class InArg {

        /**
         * Index of each name: ticket 0, path 1, label 2, maxKeys 3, offset 4.
         */
        public static final String[] Names = {"ticket", "path", "label", "maxKeys", "offset"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int path                    = 1;
          public static final int label                   = 2;
          public static final int maxKeys                 = 3;
          public static final int offset                  = 4;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    /**
     * Uses the same ticket, path, label layout as GetObjectInfo and DeleteObjectAllVersions.
     */
    public static final class GetBucketInfo {

      public static final int ID = 17;

      public static final class InArg {

        public static final String[] Names = {"ticket", "path", "label"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int path                    = 1;
          public static final int label                   = 2;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    /**
     * Number 18, with the same three-argument layout as GetBucketInfo.
     */
    public static final class GetObjectInfo {

      public static final int ID = 18;

      public static final class InArg {

        public static final String[] Names = {"ticket", "path", "label"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int path                    = 1;
          public static final int label                   = 2;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    /**
     * Number 19. Looks up by id, like GetObjectVersion.
     */
    public static final class GetVersionInfo {

      public static final int ID = 19;

      public static final class InArg {

        public static final String[] Names = {"ticket", "id"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int id                      = 1;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    /**
     * This call and RequestBucketInfos share the same three-argument layout.
     */
    public static final class RequestLastObjectsVersionInfos {

      public static final int ID = 20;

      public static final class InArg {

        /**
         * continuationToken comes last, at index 2, after the path.
         */
        public static final String[] Names = {"ticket", "path", "continuationToken"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int path                    = 1;
          /**
           * Equal to Names.length - 1, which is 2.
           */
          public static final int continuationToken       = 2;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

    /**
     * Number 21, the highest in the table.
     */
    public static final class RequestBucketInfos {

      public static final int ID = 21;

      public static final class InArg {

        public static final String[] Names = {"ticket", "path", "continuationToken"};

        public static final class ID {


          public static final int ticket                  = 0;
          public static final int path                    = 1;
          public static final int continuationToken       = 2;
        }


      }

      public static final class OutArg {

        public static final String[] Names = {"returnValue"};

        public static final class ID {


          public static final int returnValue             = 0;
        }


      }

    }

  }

  /**
   * The order here is what makes Methods[n] the entry numbered n. A reordering or an omission
   * would break that match, although getMethodInfo would still find entries by name.
   */
  public static final MethodInfo Methods[] = {
    Method.Info.heartbeat, 
    Method.Info.getVersion, 
    Method.Info.CreateBucket, 
    Method.Info.DeleteBucket, 
    Method.Info.UpdateBucket, 
    Method.Info.RenameBucket, 
    Method.Info.ExistsBucket, 
    Method.Info.PutObjectVersion, 
    Method.Info.GetObjectVersion, 
    Method.Info.DeleteObjectVersion, 
    Method.Info.DeleteObjectAllVersions, 
    Method.Info.UpdateObject, 
    Method.Info.RenameObject, 
    Method.Info.ExistsObject, 
    Method.Info.ListBuckets, 
    Method.Info.ListObjects, 
    Method.Info.ListVersions, 
    Method.Info.GetBucketInfo, 
    Method.Info.GetObjectInfo, 
    Method.Info.GetVersionInfo, 
    Method.Info.RequestLastObjectsVersionInfos, 
    Method.Info.RequestBucketInfos
  };

  /**
   * Starts null and is filled on the first getMethodInfo call. After that it is only read, and it
   * is reached only through that synchronized method.
   */
  private static Map<String, MethodInfo> mapName2MethodInfo = null;

  /**
   * Returns the entry whose name equals methodName, or null when no entry has that name, since
   * HashMap.get returns null for a missing key. Synchronizing on the class keeps two first callers
   * from building the map at the same time. Every call takes the lock, including calls after the
   * map is built.
   */
  public static final synchronized MethodInfo getMethodInfo(String methodName)
  {
    // The null check is what makes the build happen once. Under the lock, the second caller sees
    // the filled map.
    if ( mapName2MethodInfo == null )
    {
      // Assigned before it is filled. This is fine only because no other thread can read the field
      // without holding the same lock.
      mapName2MethodInfo = new HashMap<String, MethodInfo>();
      // Each entry of Methods is visited, so all 22 names become keys.
      for (int i = 0; i < Methods.length ; i++)
      {
        MethodInfo m = Methods[i];
        // Keyed by getName(). A repeated name would keep only the later entry. The 22 names given
        // here are distinct, so each entry stays reachable.
        mapName2MethodInfo.put(m.getName(), m);
      }
    }
    // The match is exact and case-sensitive, so "createBucket" gives null while "CreateBucket"
    // finds number 2.
    return mapName2MethodInfo.get(methodName);
  }
};
