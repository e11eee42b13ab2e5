/*
 * Portal settings made up of optional HTTP and HTTPS ports, PKCS#12 keystore fields and a flag
 * asking for the stored keystore file to be deleted. The keystore can be given as a stored file
 * name, as an uploaded file, or both, along with its password.
 */
package com.ixvovex.pro.configurator.dto.config;

import jakarta.validation.constraints.DecimalMax;
import jakarta.validation.constraints.DecimalMin;

import org.springframework.web.multipart.MultipartFile;

public class PortalConfig {
  @DecimalMin("1")
  @DecimalMax("65535")
  private Integer httpPort;

  @DecimalMin("1")
  @DecimalMax("65535")
  private Integer httpsPort;

  private String pkcs12File;
  private String keystorePassword;
  private MultipartFile pkcs12FileUpload;
  /**
   * A primitive boolean, so it defaults to false whenever binding supplies no value.
   */
  private boolean deletePkcs12File;

  public Integer getHttpPort() {
    return httpPort;
  }

  public void setHttpPort(Integer httpPort) {
    this.httpPort = httpPort;
  }

  public Integer getHttpsPort() {
    return httpsPort;
  }

  public void setHttpsPort(Integer httpsPort) {
    this.httpsPort = httpsPort;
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

  public MultipartFile getPkcs12FileUpload() {
    return pkcs12FileUpload;
  }

  public void setPkcs12FileUpload(MultipartFile pkcs12FileUpload) {
    this.pkcs12FileUpload = pkcs12FileUpload;
  }

  public boolean isDeletePkcs12File() {
    return deletePkcs12File;
  }

  public void setDeletePkcs12File(boolean deletePkcs12File) {
    this.deletePkcs12File = deletePkcs12File;
  }

  /**
   * The password is masked, but unlike ListenPortConfig the upload object is printed too, through
   * MultipartFile's own toString.
   */
  @Override
  public String toString() {
    return "PortalConfig{" +
      "httpPort=" + httpPort +
      ", httpsPort=" + httpsPort +
      ", pkcs12File='" + pkcs12File + '\'' +
      ", keystorePassword='[hidden]'" +
      ", pkcs12FileUpload=" + pkcs12FileUpload +
      ", deletePkcs12File=" + deletePkcs12File +
      '}';
  }
}
