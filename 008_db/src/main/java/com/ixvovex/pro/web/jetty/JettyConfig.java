package com.ixvovex.pro.web.jetty;

/**
 * Settings of the embedded Jetty that JettyStarter starts. A port left unset opens no connector
 * for its protocol.
 */
public class JettyConfig {
    private Integer httpPort;
    private Integer httpsPort;
    private Integer outputBufferSize;
    private String keyStoreFile;
    private String keyStorePassword;

    public JettyConfig withHttpPort(int httpPort) {
        this.httpPort = httpPort;
        return this;
    }

    public JettyConfig withHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
        return this;
    }

    public JettyConfig withOutputBufferSize(int outputBufferSize) {
        this.outputBufferSize = outputBufferSize;
        return this;
    }

    /**
     * A PKCS12 key store holding the certificate of the https connector.
     */
    public JettyConfig withKeyStoreFile(String keyStoreFile) {
        this.keyStoreFile = keyStoreFile;
        return this;
    }

    public JettyConfig withKeyStorePassword(String keyStorePassword) {
        this.keyStorePassword = keyStorePassword;
        return this;
    }

    Integer getHttpPort() {
        return httpPort;
    }

    Integer getHttpsPort() {
        return httpsPort;
    }

    Integer getOutputBufferSize() {
        return outputBufferSize;
    }

    String getKeyStoreFile() {
        return keyStoreFile;
    }

    String getKeyStorePassword() {
        return keyStorePassword;
    }
}
