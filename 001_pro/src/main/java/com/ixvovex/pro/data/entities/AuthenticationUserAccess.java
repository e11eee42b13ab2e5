/*
 * JPA entity holding per-user login attempt and blocking data, keyed by the int column user_enc.
 * Removing it only runs an update setting deleted to 1, and loads and queries add deleted = 0, so
 * removed rows stay in the table but are hidden.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.util.Date;

import org.hibernate.annotations.SQLDelete;
import org.hibernate.annotations.Where;

@Entity
@Table(name = "authentication_users_access")
@SQLDelete(sql = "UPDATE authentication_users_access SET deleted = 1 " +
                 " WHERE user_enc = ?")
@Where(clause = "deleted = 0")
public class AuthenticationUserAccess {
  
  @Id
  @Column(name = "user_enc")
  private int userEnc;

  /**
   * Defaults to the time the object is constructed, not the time it is saved.
   */
  @Column(name = "blocked_login_date")
  private Date blockedLoginDate = new Date();

  @Column(name = "failed_login_attempts")
  private int failedLoginAttempts;

  /**
   * Has no accessor; the soft-delete statement is what writes 1 to its column.
   */
  private int deleted = 0;
  
  public int getUserEnc() {
    return userEnc;
  }

  public void setUserEnc(int userEnc) {
    this.userEnc = userEnc;
  }

  public Date getBlockedLoginDate() {
    return blockedLoginDate;
  }

  public void setBlockedLoginDate(Date blockedLoginDate) {
    this.blockedLoginDate = blockedLoginDate;
  }

  public int getFailedLoginAttempts() {
    return failedLoginAttempts;
  }

  public void setFailedLoginAttempts(int failedLoginAttempts) {
    this.failedLoginAttempts = failedLoginAttempts;
  }
}
