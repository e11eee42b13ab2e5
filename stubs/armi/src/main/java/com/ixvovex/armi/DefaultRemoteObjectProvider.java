// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

/** Looks names up in the register of the core at one uri. */
public class DefaultRemoteObjectProvider implements IRemoteObjectProvider {
    private final ICore core;
    private final String uri;

    public DefaultRemoteObjectProvider(ICore core, String uri) {
        this.core = core;
        this.uri = uri;
    }

    public IRemoteObject retrieve(String name) throws InvalidUseException, TimeOutException {
        IRemoteObject ro = core.getRemoteObjectRegister(uri).lookupRemoteObject(name);
        if (ro == null) {
            throw new InvalidUseException("no object named " + name + " at " + uri);
        }
        return ro;
    }
}
