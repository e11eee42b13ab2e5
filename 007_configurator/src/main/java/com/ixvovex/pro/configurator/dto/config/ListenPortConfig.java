/*
 * Form model for one listen port: a port number, a TCP or SSL schema, and PKCS#12 keystore fields
 * held as a stored file name, an uploaded file and a password. It is either created empty for data
 * binding or built from a URI string. In the second case ListenPortDTO parses the string and its
 * protocol is mapped to a schema constant.
 */
package com.ixvovex.pro.configurator.dto.config;

import jakarta.validation.constraints.DecimalMax;
import jakarta.validation.constraints.DecimalMin;
import jakarta.validation.constraints.NotNull;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * Holds listen port properties, including PRO configuration properties and pkcs12 (ssl) properties for file upload
 * and keystore password.
 */
public class ListenPortConfig implements IsEmpty {

  private String pkcs12File;
  private String keystorePassword;
  private MultipartFile pkcs12FileUpload;
  /**
   * Defaults to SSL, so a port made with the no-argument constructor is SSL until changed.
   */
  private ListenPortSchema schema = ListenPortSchema.SSL;

  /**
   * Bean Validation requires the port to be present and within 1 to 65535 inclusive.
   */
  @DecimalMin("1")
  @DecimalMax("65535")
  @NotNull
  private Integer port;

  public ListenPortConfig() {

  }

  public ListenPortConfig(String uri) {
    ListenPortDTO listenPortDTO = ListenPortDTO.parseListenPort(uri);
    if (listenPortDTO == null) {
      throw new IllegalArgumentException("Could not parse " + uri);
    }
    this.port = listenPortDTO.getPort();
    this.schema = ListenPortSchema.valueOf(listenPortDTO.getProtocol().toUpperCase());
  }

  public String getPkcs12File() {
    return pkcs12File;
  }

  public void setPkcs12File(String pkcs12File) {
    this.pkcs12File = pkcs12File;
  }

  public String getKeystorePassword() {
    return keystorePassword;
  }

  public void setKeystorePassword(String keystorePassword) {
    this.keystorePassword = keystorePassword;
  }

  /**
   * Schema and the uploaded file are not checked, so a fresh instance, whose schema is SSL, still
   * counts as empty; an empty-string file name or password counts as unset.
   */
  @Override
  public boolean isEmpty() {
    return port == null && StringUtils.isEmpty(pkcs12File) && StringUtils.isEmpty(keystorePassword);
  }

  public MultipartFile getPkcs12FileUpload() {
    return pkcs12FileUpload;
  }

  public void setPkcs12FileUpload(MultipartFile pkcs12FileUpload) {
    this.pkcs12FileUpload = pkcs12FileUpload;
  }

  public ListenPortSchema getSchema() {
    return schema;
  }

  public void setSchema(ListenPortSchema schema) {
    this.schema = schema;
  }

  public Integer getPort() {
    return port;
  }

  public void setPort(Integer port) {
    this.port = port;
  }

  /**
   * The uploaded file is left out of equality and hashing; only file name, password, schema and
   * port are compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ListenPortConfig that = (ListenPortConfig) o;
    return Objects.equals(pkcs12File, that.pkcs12File) && Objects.equals(keystorePassword, that.keystorePassword) && Objects.equals(schema, that.schema) && Objects.equals(port, that.port);
  }

  @Override
  public int hashCode() {
    return Objects.hash(pkcs12File, keystorePassword, schema, port);
  }

  /**
   * The password is replaced by a fixed placeholder, so this output never contains it.
   */
  @Override
  public String toString() {
    return "ListenPortConfig{" +
      "pkcs12File='" + pkcs12File + '\'' +
      ", keystorePassword='[hidden]'" +
      ", schema=" + schema +
      ", port=" + port +
      '}';
  }

}
