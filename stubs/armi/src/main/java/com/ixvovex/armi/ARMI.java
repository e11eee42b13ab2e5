// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

/** Creates cores and their settings. */
public final class ARMI {
    private ARMI() {
    }

    public static IConfig createStandardConfig() {
        return new Config();
    }

    public static IResourceResolver createDefaultResourceResolver() {
        return new IResourceResolver() { };
    }

    /** A core that connects lazily, on the first lookup. */
    public static ICore createInstance(IResourceResolver resolver, IConfig config) {
        return new Core((Config) config);
    }
}
