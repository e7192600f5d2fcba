/*
 * Holds the shared string keys and literal values for printer definition settings. These are
 * property names for GUI visibility flags, parameter names looked up in a PDT, a fixed file name
 * and key for a built-in PDT, limits, and default values. Every value is kept as a String, even
 * where it stands for a number or a boolean.
 */
package com.ibm.eNetwork.ECL.print;

public interface PDTGuiConstants
{ 
   	/**
   	 * These are the property keys themselves, not their values, and they differ in spelling from
   	 * the constant names.
   	 */
   	String PA1_VISIBLE = "pa1KeyVisible";	
   	String PA2_VISIBLE = "pa2KeyVisible";   	   	
   	String GRAPHICS_VISIBLE = "graphicsVisible";	

	String WIN_PRINTER_GROUP = "printerGroup";	
	//
	// disk file name of the 'emulated' pdt
	//
   	String GDI_PDT_FILE_NAME  = "/pdfpdt/hodpd.hodpdt";
	String GDI_PDT_KEY_NAME   = "KEY_PDT_hodpd";

	String HOSTPRINT_TRANSFORM = "hostPrintTransform";
	String HOSTPRINT_TRANSFORM_DEFAULT = "true";
	String PRINTER_MODEL_CUSTOMIZING = "*WSCST";
	String PARAM_MAXIMUM_PAGE_LENGTH           = "MAXIMUM_PAGE_LENGTH";
    String PARAM_MAXIMUM_PRINT_POSITION        = "MAXIMUM_PRINT_POSITION";
    /**
     * Keys ending in '?' that have defaults below take "true" or "false". Keys without '?' take
     * numbers, and the _STR keys take text.
     */
    String PARAM_CHARACTERS_PER_INCH           = "DEFAULT_CPI?";
    String PARAM_LINES_PER_INCH                = "DEFAULT_LPI?";
    String PARAM_COMPRESS_LINE_SPACING         = "COMPRESS_LINE_SPACING?";
    String PARAM_PRINT_NULLS_AS_SPACES
					= "OVERRIDE_FORMATTED_PRINT?";
    String PARAM_COMPRESS_AUTO_NL_WHEN_CR_AT_MPP_PLUS_1
					= "NO_AUTO_NL_IF_CR_AT_MPP_PLUS_1?";
    String PARAM_COMPRESS_AUTO_NL_WHEN_NL_AT_MPP_PLUS_1
					= "NO_AUTO_NL_IF_NL_AT_MPP_PLUS_1?";
    String PARAM_FORM_FEED_ANY_POSITION = "FORM_FEED_ANY_POSITION?";
    String PARAM_IGNORE_FORM_FEED_AT_FIRST_POS
					= "IGNORE_FORM_FEED_AT_FIRST_POS?";
    String PARAM_FORM_FEED_TAKES_POSITION
					= "FORM_FEED_TAKES_POSITION?";
    /**
     * PS55GridLine reads this key through PDT.getIntParameter and uses it to turn a twips offset
     * into pels. For example, 720 twips at 240 gives 720 * 240 / 1440 = 120 pels.
     */
    String PARAM_HORIZONTAL_PEL                = "HORIZONTAL_PEL";
    String PARAM_VERTICAL_PEL                  = "VERTICAL_PEL";
    String PARAM_LINE_SPACING_RATIO            = "LINE_SPACING_RATIO";
    String PARAM_OLD_JIS                       = "OLD_JIS?";
	String PARAM_CP943_IBM                     = "CP943_IBM?";
    String PARAM_FORM_FEED_AT_END_OF_JOB       = "FORM_FEED_AT_END_OF_JOB?";
	String PARAM_CUSTOM_CONTROL_CODES          = "CUSTOM_CONTROL_CODES?";
	String PARAM_OVERRIDE_DEFAULTS             = "OVERRIDE_DEFAULTS?";
	String PARAM_PRINTER_NAME                  = "PRINTER_NAME_STR";
	String PARAM_PDT_FILE_NAME                 = "PDT_FILE_NAME_STR";
	String PARAM_PRINT_TO_DISK_SEPARATE        = "PRINT_TO_DISK_SEPARATE?";
	String PARAM_DRAW_FIELD_ATTRIBUTE_BYTE     = "DRAW_FIELD_ATTRIBUTE_BYTE_STR";
	String PARAM_IGNORE_ATTRIBUTES             = "IGNORE_ATTRIBUTES?";

	String PARAM_INHERIT_PARAMETERS            = "INHERIT_PARAMETERS?";
	String PARAM_SEND_SENSE_CODE               = "SEND_SENSE_CODE?";
	String PARAM_TRACTOR                       = "TRACTOR?";
	String PARAM_PRINTER_FONT_CODE_PAGE        = "PRINTER_FONT_CODE_PAGE";
	String PARAM_CUSTOM_CONTROL_CODES_LENGTH   = "CUSTOM_CONTROL_CODES_LENGTH";
	String PARAM_JAPAN_POSTAL_BAR_CODE_SUPPORT = "JAPAN_POSTAL_BAR_CODE_SUPPORT?";

	/**
	 * These limits are strings like everything else here, so a caller comparing them with ints has
	 * to parse them first.
	 */
	String	MAX_LINES_PER_PAGE_LIMIT          = "255";
	String	MAX_CHARS_PER_LINE_LIMIT          = "255";

    String PRINT_SANL_CR_STR                   = "0";
    String PRINT_SANL_NL_STR                   = "1";


    String PRINT_FFPOS_AP_STR                   = "true";
    String PRINT_FFPOS_C1_STR                   = "false";


	// Default Values

	String Default_IGNORE_FORM_FEED_AT_FIRST_POS        = "false";
	/**
	 * Defaults use the same string form the parameters hold: "true" or "false" for the '?' keys,
	 * and "0" or "1" for the code page and the control code length.
	 */
	String Default_FORM_FEED_TAKES_POSITION             = "true";
	String Default_PRINTER_FONT_CODE_PAGE               = "0";
	String Default_FORM_FEED_AT_END_OF_JOB              = "false";
	String Default_CUSTOM_CONTROL_CODES                 = "false";
	String Default_OVERRIDE_DEFAULTS                    = "false";
	String Default_CUSTOM_CONTROL_CODES_LENGTH          = "1";

	String PARAM_NUM_SCREENS         = "NUMBER_OF_SCREENS";
	String PARAM_MULTI_SCREENS_PER_PAGE         = "MULTI_SCREENS_PER_PAGE";

}
