/*
 * Resolves message codes for templates through the current request's RequestContext, and the
 * two-argument form passes null arguments.
 */
package com.ixvovex.pro.configurator.web.freemarker;

import org.springframework.context.NoSuchMessageException;
import org.springframework.web.servlet.support.RequestContext;

public class MessageHelper {

    public String getMessage(RequestContext reqCtx, String code)
            throws NoSuchMessageException
    {
        return this.getMessage(reqCtx, code, null);
    }

    public String getMessage(RequestContext reqCtx, String code, Object[] args)
            throws NoSuchMessageException
    {
        // The false flag turns off HTML escaping, and an unknown code throws
        // NoSuchMessageException.
        return reqCtx.getMessage(code, args, false);
    }


}
