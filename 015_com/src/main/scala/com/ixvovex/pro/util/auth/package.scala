/*
 * Encodes read, write and execute flags as bits 4, 2 and 1 of an Int, with helpers to build, test
 * and print them.
 */
package com.ixvovex.pro.util

package object auth {
  type RWXNumber = Int

  /**
   * & binds tighter than |, so r and x true with w false gives 4 | 0 | 1 = 5.
   */
  def rwxNumber(r:Boolean, w:Boolean, x:Boolean):RWXNumber =
    0x4 & (if (r) 0x4 else 0x0) |
      0x2 & (if (w) 0x2 else 0x0) |
      0x1 & (if (x) 0x1 else 0x0)

  private[auth] def read(p:RWXNumber)  = (p & 0x4) != 0
  private[auth] def write(p:RWXNumber) = (p & 0x2) != 0
  private[auth] def exec(p:RWXNumber)  = (p & 0x1) != 0

  /**
   * For example, 5 prints as r-x.
   */
  def prettyRwxNumber(p:RWXNumber) =
    "" + (if (read(p)) "r" else "-") +
      (if (write(p)) "w" else "-") +
      (if (exec(p)) "x" else "-")
}
