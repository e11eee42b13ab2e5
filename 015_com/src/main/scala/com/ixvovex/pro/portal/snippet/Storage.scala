/*
 * Declares an empty class with no fields, methods or constructor parameters.
 */
package com.ixvovex.pro.portal.snippet

class Storage {
    
}
