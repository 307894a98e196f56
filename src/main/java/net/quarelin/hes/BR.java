/*
 * Holds nine integer constants numbered 0 through 8 in sequence, each a plain static final int
 * with no behaviour.
 */
package net.quarelin.hes;

public class BR {
  public static final int _all = 0;
  public static final int escort = 1;
  public static final int isShowPerformance = 2;
  public static final int jobNum = 3;
  public static final int m = 4;
  public static final int name = 5;
  public static final int orgName = 6;
  public static final int userFullName = 7;
  public static final int v = 8;
}
