package com.ibm.eNetwork.ECL;

/**
 * Values shared by the ECL session, its presentation space and its fields.
 */
public interface ECLConstants
{
  /** Connection types, as GetConnType returns them. */
  public static final int CONNTYPE_3270 = 1;

  /** Communication states, as the session reports them in its comm events. */
  public static final int COMM_PENDING = 1;
  public static final int COMM_INACTIVE = 2;
  public static final int COMM_ACTIVE = 4;
  public static final int COMM_READY = 5;

  /** Planes of the presentation space, as GetScreen takes them. */
  public static final int TEXT_PLANE = 1;
  public static final int COLOR_PLANE = 2;
  public static final int DBCS_PLANE = 4;
  public static final int GRID_PLANE = 8;
  public static final int FIELD_PLANE = 16;
  public static final int EXFIELD_PLANE = 32;
  public static final int RAW_TEXT_PLANE = 256;
}
