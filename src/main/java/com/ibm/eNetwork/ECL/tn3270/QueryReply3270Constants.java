/*
 * Collects constants for building and reading query reply buffers, grouped by reply kind: common
 * header positions, usable area, alphanumeric partitions, character sets, field outlining,
 * distributed data management, implicit partition, background transparency and graphic symbol
 * sets. Each int is a byte offset into one reply's buffer, and each String is the template for one
 * reply kind. Because offsets are measured within their own reply, equal values in different
 * groups, such as 0x05 for `QR_AN_STRAGE`, `QR_CS_FLAG2` and `QR_BTR_DEFAULT_TYPE`, do not
 * conflict. Classes that implement the interface can use the names unqualified.
 */
package com.ibm.eNetwork.ECL.tn3270;

public interface QueryReply3270Constants {
	/**
	 * Positions 0x01 and 0x03 belong to the header shared by replies of any kind, ahead of the
	 * kind-specific fields below.
	 */
	public static final int     QR_COUNT_LOW                = 0x01;		/* second byte contains low use count   */
	public static final int     QR_TYPE                     = 0x03;		/* type of query reply                  */
	/**
	 * Its value, 21, matches `QR_UA_BUFSIZE`, the last usable-area offset.
	 */
	public static final int     QR_MAX_ELEMENTS             = 0x15;		/* max number of elements in data buffer */

	public static final String  QR_NULL_STRING              = "";		        /* empty string             */
	public static final String  QR_SUMMARY_STRING           = "";
	public static final String  QR_COMPLETE_3270_SUMMARY_STRING = "";
	public static final String  QR_3270_WITHOUT_DCBS_SUMMARY_STRING = "";
	public static final String  QR_COMPLETE_3270P_SUMMARY_STRING = "";

	public static final String  QR_3270P_WITHOUT_DCBS_SUMMARY_STRING = "";

	/**
	 * The usable-area offsets increase from 0x04 to 0x15; columns at 0x06 and rows at 0x08 leave
	 * two positions each, and the distances at 0x0b and 0x0f leave four each.
	 */
	public static final int     QR_UA_ADDRESSING            = 0x04;	/* position in data buffer of ua addr.  */
	public static final int     QR_UA_COLS                  = 0x06;		/* preferred ua cols                    */
	public static final int     QR_UA_ROWS                  = 0x08;		/* preferred ua rows                    */
	public static final int     QR_UA_MEASURE               = 0x0a;		/* DDMM measure                         */
	public static final int     QR_UA_X_DISTANCE            = 0x0b;		/* X distance of ua                     */
	public static final int     QR_UA_Y_DISTANCE            = 0x0f;		/* Y distance of ua                     */
	public static final int     QR_UA_X_CELL                = 0x13;		/* X cell of ua                         */
	public static final int     QR_UA_Y_CELL                = 0x14;		/* Y cell of ua                         */
	public static final int     QR_UA_BUFSIZE               = 0x15;		/* UA buffer size offset                */

	public static final String  QR_USEAREA_STRING           = "";

  /**
   * Offset 0x05 within an alphanumeric-partition reply, kept separate from the two partition
   * templates that follow.
   */
  public static final int     QR_AN_STRAGE                = 0x05;         /* byte [5] means is partition y        */
	public static final String  QR_ANPARTITIONY_STRING      = "";
	/**
	 * Kept alongside the current template so either form can be selected.
	 */
	public static final String  QR_ANPARTITIONY_STRING_OLD  = "";

	/* character sets */
	public static final int     QR_CS_FLAG1                 = 0x04;
	/**
	 * Character-set fields run from the flags at 0x04 and 0x05, through cell size and form, to a
	 * length at 0x0c.
	 */
	public static final int     QR_CS_FLAG2                 = 0x05;
	public static final int     QR_CS_SDW                   = 0x06;
	public static final int     QR_CS_SDH                   = 0x07;
	public static final int     QR_CS_FORM                  = 0x08;
	public static final int     QR_CS_LENGTH                = 0x0c;
	/**
	 * GGID and GPID offsets come in pairs two apart, one pair each for the SS (0x10/0x12), SD
	 * (0x14/0x16) and DD (0x1f/0x21) sections.
	 */
	public static final int     QR_CS_GGID0_SS              = 0x10;
	public static final int     QR_CS_GPID0_SS              = 0x12;
	public static final int     QR_CS_GGID0_SD              = 0x14;
	public static final int     QR_CS_GPID0_SD              = 0x16;
	/**
	 * Positions 0x1b to 0x1d lie between the SD pair and the DD pair.
	 */
	public static final int     QR_CS_SDWD                  = 0x1b;
	public static final int     QR_CS_SDHD                  = 0x1c;
	public static final int     QR_CS_SSUB                  = 0x1d;
	public static final int     QR_CS_GGID0_DD              = 0x1f;
	public static final int     QR_CS_GPID0_DD              = 0x21;
	public static final String  QR_CHARSETS_S_STRING        = "";
	public static final String  QR_CHARSETS_D_STRING        = "";

	public static final String  QR_COLOR_STRING             = "";
	public static final String  QR_HILITE_STRING            = "";
	public static final String  QR_REPLY_MODES_STRING       = "";

	/**
	 * The only offset given for the field-outlining reply.
	 */
	public static final int     QR_FO_VPOS                  = 0x06;
	public static final String  QR_OUTLINING_STRING         = "";
	public static final String  QR_DBCS_ASIA_STRING         = "";

	/**
	 * The inbound and outbound limits sit two positions apart, at 0x06 and 0x08.
	 */
	public static final int     QR_DDM_LIMIN_DISTANCE       = 0x06;
	public static final int     QR_DDM_LIMOUT_DISTANCE      = 0x08;
	public static final String  QR_DDM_STRING               = "";
	public static final String  QR_AUXDA_STRING             = "";
	public static final String  QR_FILE_STRING              = "";
	public static final String  QR_DEVICECHAR_STRING        = "";

	/* implicit partition */
	public static final int     QR_IM_SDPID                 = 0x07;
	/**
	 * The default size and the alternate size each occupy two positions per value: columns then
	 * rows at 0x09/0x0b and at 0x0d/0x0f.
	 */
	public static final int     QR_IM_DFLT_COLS             = 0x09;
	public static final int     QR_IM_DFLT_ROWS             = 0x0b;
	public static final int     QR_IM_ALT_COLS              = 0x0d;
	public static final int     QR_IM_ALT_ROWS              = 0x0f;
	public static final String  QR_IMPLICIT_STRING          = "";

	/* background transparency */
	public static final int     QR_BTR_DEFAULT_TYPE         = 0x05;
	/**
	 * Type and value alternate: the default pair occupies 0x05/0x06 and the transparent pair
	 * 0x07/0x08.
	 */
	public static final int     QR_BTR_DEFAULT_VAL          = 0x06;
	public static final int     QR_BTR_TRANS_TYPE           = 0x07;
	public static final int     QR_BTR_TRANS_VAL            = 0x08;
	public static final String  QR_TRANSPARENCY_STRING      = "";

	public static final String  QR_SEGMENT_STRING           = "";
	public static final String  QR_PROCEDURE_STRING         = "";
	public static final String  QR_LINETYPE_STRING          = "";
	public static final String  QR_PORT_STRING              = "";
	public static final String  QR_GRCOLOR_STRING           = "";

	/* graphic symbol sets */
	public static final int     QR_GS_SDW                   = 0x06;
	public static final int     QR_GS_SDH                   = 0x07;
	/**
	 * The second symbol-set entry repeats the layout of the first 18 positions later; for example,
	 * `QR_GS_SDW_1` at 0x18 plus 0x12 gives `QR_GS_SDW_2` at 0x2a, and `QR_GS_GGID_1` at 0x1b
	 * gives `QR_GS_GGID_2` at 0x2d.
	 */
	public static final int     QR_GS_SDW_1                 = 0x18;
	public static final int     QR_GS_SDH_1                 = 0x19;
	public static final int     QR_GS_GGID_1                = 0x1b;
	public static final int     QR_GS_GPID_1                = 0x1d;
	public static final int     QR_GS_SDW_2                 = 0x2a;
	public static final int     QR_GS_SDH_2                 = 0x2b;
	public static final int     QR_GS_GGID_2                = 0x2d;
	public static final int     QR_GS_GPID_2                = 0x2f;
	public static final String  QR_GRSYMBOLSET_S_STRING     = "";
	public static final String  QR_GRSYMBOLSET_D_STRING     = "";
};
