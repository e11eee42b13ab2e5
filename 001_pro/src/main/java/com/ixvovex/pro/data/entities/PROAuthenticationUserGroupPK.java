/*
 * Embeddable composite key of two ints, usr and grp, which its metamodel shows is the id of
 * PROAuthenticationUserGroup. Two keys are equal only when both parts match.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Embeddable;

import java.io.Serializable;

@Embeddable
public class PROAuthenticationUserGroupPK implements Serializable {

  private final static long serialVersionUID = 1L;

  private int usr;
  private int grp;

  public PROAuthenticationUserGroupPK() {
  }

  public PROAuthenticationUserGroupPK(final int usr, final int grp) {
    this.usr = usr;
    this.grp = grp;
  }

  public int getUsr() {
    return this.usr;
  }

  public void setUsr(final int usr) {
    this.usr = usr;
  }

  public int getGrp() {
    return this.grp;
  }

  public void setGrp(final int grp) {
    this.grp = grp;
  }

  @Override
  public boolean equals(final Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof final PROAuthenticationUserGroupPK castOther)) {
      return false;
    }

    return this.usr == castOther.usr
            && this.grp == castOther.grp;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int hash = 17;
    // Order matters: usr 1, grp 2 hashes to (17*31+1)*31+2 = 16370, while usr 2, grp 1 gives
    // 16400.
    hash = hash * prime + this.usr;
    hash = hash * prime + this.grp;

    return hash;
  }

  @Override
  public String toString() {
    return this.usr + ", " + this.grp;
  }
}
