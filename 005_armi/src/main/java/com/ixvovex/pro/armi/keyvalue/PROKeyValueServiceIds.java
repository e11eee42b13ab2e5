/*
 * Numbers and names the seven remote methods of the key-value service and the arguments of each.
 * Methods lists one MethodInfo per method, whose number equals its index in that array and the ID
 * of the nested class with the same name. Each nested class gives in InArg and OutArg the position
 * of every argument, plus a Names array in which each position holds that argument's name.
 * getMethodInfo maps a method name to its MethodInfo through a map that it fills on its first
 * call.
 */
package com.ixvovex.pro.armi.keyvalue;

import com.ixvovex.armi.MethodInfo;

public final class PROKeyValueServiceIds
{
    /**
     * Order matters: the index of each entry equals the number given to its MethodInfo, e.g.
     * Methods[5] is put with number 5, and getMethodInfo builds its lookup map by walking this
     * array.
     */
    public static final MethodInfo[] Methods =
    {
       Method.Info.heartbeat,
       Method.Info.getVersion,
       Method.Info.refresh,
       Method.Info.get,
       Method.Info.find,
       Method.Info.put,
       Method.Info.remove
    };

    public static final class Method
    {
        /**
         * Each number here must equal the ID constant of the same-named class below, e.g.
         * MethodInfo(3, "get") and get.ID = 3.
         */
        public static final class Info
        {
            public static final MethodInfo heartbeat = new MethodInfo( 0, "heartbeat" );
            public static final MethodInfo getVersion = new MethodInfo( 1, "getVersion" );
            public static final MethodInfo refresh = new MethodInfo( 2, "refresh" );
            public static final MethodInfo get = new MethodInfo( 3, "get" );
            public static final MethodInfo find = new MethodInfo( 4, "find" );
            public static final MethodInfo put = new MethodInfo( 5, "put" );
            public static final MethodInfo remove = new MethodInfo( 6, "remove" );
        }

        /**
         * heartbeat takes and returns nothing, so both argument classes are empty and their Names
         * arrays have length zero.
         */
        public static final class heartbeat
        {
            public static final int ID = 0;

            public static final class InArg
            {
                public static final class ID
                {
                }

                public static final String[] Names =
                {
                };
            }

            public static final class OutArg
            {
                public static final class ID
                {
                }

                public static final String[] Names =
                {
                };
            }
        }

        public static final class getVersion
        {
            public static final int ID = 1;

            public static final class InArg
            {
                public static final class ID
                {
                }

                public static final String[] Names =
                {
                };
            }

            /**
             * The single result of a method with a return value sits at position 0 under the name
             * returnValue.
             */
            public static final class OutArg
            {
                public static final class ID
                {
                    public static final int returnValue = 0;
                }

                public static final String[] Names =
                {
                   "returnValue"
                };
            }
        }

        public static final class refresh
        {
            public static final int ID = 2;

            /**
             * The ticket is the only input, at position 0.
             */
            public static final class InArg
            {
                public static final class ID
                {
                    public static final int ticket = 0;
                }

                public static final String[] Names =
                {
                   "ticket"
                };
            }

            public static final class OutArg
            {
                public static final class ID
                {
                    public static final int returnValue = 0;
                }

                public static final String[] Names =
                {
                   "returnValue"
                };
            }
        }

        public static final class get
        {
            public static final int ID = 3;

            /**
             * Positions follow the parameter order of get: ticket 0, projectId 1, key 2; Names
             * holds the same names at the same indices.
             */
            public static final class InArg
            {
                public static final class ID
                {
                    public static final int ticket = 0;
                    public static final int projectId = 1;
                    public static final int key = 2;
                }

                public static final String[] Names =
                {
                   "ticket",
                   "projectId",
                   "key"
                };
            }

            public static final class OutArg
            {
                public static final class ID
                {
                    public static final int returnValue = 0;
                }

                public static final String[] Names =
                {
                   "returnValue"
                };
            }
        }

        public static final class find
        {
            public static final int ID = 4;

            /**
             * isRecursive is the fourth argument, position 3, after ticket, projectId and subKey.
             */
            public static final class InArg
            {
                public static final class ID
                {
                    public static final int ticket = 0;
                    public static final int projectId = 1;
                    public static final int subKey = 2;
                    public static final int isRecursive = 3;
                }

                public static final String[] Names =
                {
                   "ticket",
                   "projectId",
                   "subKey",
                   "isRecursive"
                };
            }

            public static final class OutArg
            {
                public static final class ID
                {
                    public static final int returnValue = 0;
                }

                public static final String[] Names =
                {
                   "returnValue"
                };
            }
        }

        public static final class put
        {
            public static final int ID = 5;

            /**
             * Six inputs in parameter order; e.g. currentSerialNr is at 4, so Names[4] is
             * "currentSerialNr".
             */
            public static final class InArg
            {
                public static final class ID
                {
                    public static final int ticket = 0;
                    public static final int projectId = 1;
                    public static final int key = 2;
                    public static final int value = 3;
                    public static final int currentSerialNr = 4;
                    public static final int mimeType = 5;
                }

                public static final String[] Names =
                {
                   "ticket",
                   "projectId",
                   "key",
                   "value",
                   "currentSerialNr",
                   "mimeType"
                };
            }

            /**
             * put has no result, so OutArg is empty.
             */
            public static final class OutArg
            {
                public static final class ID
                {
                }

                public static final String[] Names =
                {
                };
            }
        }

        public static final class remove
        {
            public static final int ID = 6;

            public static final class InArg
            {
                public static final class ID
                {
                    public static final int ticket = 0;
                    public static final int projectId = 1;
                    public static final int key = 2;
                }

                public static final String[] Names =
                {
                   "ticket",
                   "projectId",
                   "key"
                };
            }

            /**
             * Like put, remove returns nothing, so no returnValue position is defined.
             */
            public static final class OutArg
            {
                public static final class ID
                {
                }

                public static final String[] Names =
                {
                };
            }
        }


    }

    /**
     * Synchronized so that two first callers cannot both build and assign the map; after that the
     * map is only read. Lookup is by exact name through HashMap.get, e.g. getMethodInfo("find")
     * returns the MethodInfo numbered 4, while "Find" or any name not in Methods gives null.
     */
    public static final synchronized MethodInfo getMethodInfo( String methodName )
    {
        if( mapName2MethodInfo == null )
        {
            // The map is created only while it is still null, so this loop runs at most once.
            mapName2MethodInfo = new java.util.HashMap<String, MethodInfo>();
            for( int i = 0; i < Methods.length; i++ )
            {
                MethodInfo m = Methods[i];
                // Keys are the names held by each MethodInfo; a repeated name would replace the
                // earlier entry, which the seven distinct names here never do.
                mapName2MethodInfo.put( m.getName(), m );
            }
        }
        return mapName2MethodInfo.get( methodName );
    }

    /**
     * Null until the first getMethodInfo call; it is read and written only inside that
     * synchronized method.
     */
    private static java.util.Map<String, MethodInfo> mapName2MethodInfo;

}
