package com.ibm.eNetwork.ECL;

import java.util.Vector;

/**
 * The attributes of an input field. The java interfaces allow you to define
 * the methods that a program must implement.
 * 
 */
public interface ECLInputFieldAttribute {
	/**
	 * Specifies whether auto enter is set for this input field.
	 * 
	 */
	public boolean isAutoEnterField();

	/**
	 * Specifies whether alpha shift is set for this input field.
	 * 
	 */
	public boolean isAlphaShiftField();

	/**
	 * Specifies whether numeric only is set for this input field.
	 * 
	 */
	public boolean isDigitsOnlyField();

	/**
	 * Specifies whether numeric shift is set for this input field.
	 * 
	 */
	public boolean isNumericShiftField();

	/**
	 * Specifies whether alpha only is set for this input field.
	 * 
	 */
	public boolean isAlphaOnlyField();

	/**
	 * Specifies whether DBCS pure is set for this input field.
	 * 
	 */
	public boolean isDBCSPureField();

	/**
	 * Specifies whether DBCS open is set for this input field.
	 * 
	 */
	public boolean isDBCSOpenField();

	/**
	 * Specifies whether DBCS only is set for this input field.
	 * 
	 */
	public boolean isDBCSOnlyField();

	/**
	 * Specifies whether DBCS either is set for this input field.
	 * 
	 */
	public boolean isDBCSEitherField();

	/**
	 * Specifies whether the Field Exit Required is set for this input field.
	 * 
	 */
	public boolean isFieldExitRequiredField();

	/**
	 * Specifies whether mandatory entry is set for this input field.
	 * 
	 */
	public boolean isMandatoryEntryField();

	/**
	 * Specifies whether the Duplicate Field Mark Enabled is set for this input
	 * field.
	 * 
	 */
	public boolean isDupFieldMarkEnableField();

	/**
	 * Specifies whether the Mandatory Fill is set for this input field.
	 * 
	 */
	public boolean isMandatoryFillField();

	/**
	 * Specifies whether the Bidirectional Language Right to Left is set for this
	 * input field.
	 * 
	 */
	public boolean isBidiRightToLeftField();

	/**
	 * Specifies whether the input field is bypassed.
	 * 
	 */
	public boolean isByPassField();

	/**
	 * Specifies whether the field is a Modified Data Tag (MDT) field.
	 * 
	 */
	public boolean isMDTField();

	/**
	 * Specifies whether the input field is modulus 10.
	 * 
	 */
	public boolean isModulus10Field();

	/**
	 * Specifies whether the input field is modulus 11.
	 * 
	 */
	public boolean isModulus11Field();

	/**
	 * Specifies whether I/O field is set for this input field.
	 * 
	 */
	public boolean isIOFieldField();

	/**
	 * Specifies whether Kana shift is set for this input field.
	 * 
	 */
	public boolean isKanaShiftField();

	/**
	 * Specifies whether Right adjust zero fill is set for this input field.
	 * 
	 */
	public boolean isRightAdjustZeroFillField();

	/**
	 * Specifies whether Right adjust blank fill is set for this input field.
	 * 
	 */
	public boolean isRightAdjustBlankFillField();

	/**
	 * Specifies whether sign is set for this input field.
	 * 
	 */
	public boolean isSignedNumericField();

	/**
	 * Specifies whether Monocase is set for this input field.
	 * 
	 */
	public boolean isMonocaseField();

	/**
	 * Specifies whether transparent is set for this input field.
	 * 
	 */
	public boolean isTransparentField();

	/**
	 * The linear position within the Presentation Space that marks the beginning
	 * of this field.
	 * 
	 */
	public int getStartPos();

	/**
	 * The linear position within the Presentation Space that marks the end of
	 * this field.
	 * 
	 */
	public int getEndPos();

	/**
	 * The ENP Input Field type.
	 * 
	 */
	public boolean isENPTUIField();

	/**
	 * The ENP Selection Field type.
	 * 
	 */
	public boolean isENPTUISelectionField();

	/**
	 * The ENP ScrollBar Field type.
	 * 
	 */
	public boolean isENPTUIScrollBarField();

	/**
	 * Returns the Selection Field Type if it is a ENPTUISelectionField.
	 * 
	 */
	public int getENPTUISelectionFieldType();

	/**
	 * The Text Size for the ENP UI Field.
	 * 
	 */
	public short getENPTUITextSize();

	/**
	 * The row in which the cursor must be placed to activate the ENP UI Field.
	 * 
	 */
	public byte getENPTUIRow();

	/**
	 * The column in which the cursor must be placed to activate the ENP UI
	 * Field.
	 * 
	 */
	public byte getENPTUICol();

	/**
	 * Checks if the ENP UI Field has a Scroll Bar Field attached
	 * 
	 */
	public boolean isENPTUIScrollBarAttached();

	/**
	 * Checks if the ENP UI field has choice indication.
	 * 
	 */
	public boolean isENPTUIChoiceIndicatorExist();

	/**
	 * Checks if Auto Enter is Enabled for the ENP UI Field.
	 * 
	 */
	public boolean isENPTUIAutoEnterEnabled();

	/**
	 * Returns the col where the menu seperator starts for Menubar fields.
	 * 
	 */
	public short getENPTUIMenuSeparatorStartCol();

	/**
	 * Returns the col where the menu seperator ends for Menubar fields.
	 * 
	 */
	public short getENPTUIMenuSeparatorEndCol();

	/**
	 * Get the ENP UI Choice Text Positions for the Selection Field.
	 * 
	 */
	public Vector getENPTUIChoiceTextPositions();

	/**
	 * Get the ENP UI Choice Text Sizes for the Selection Field.
	 * 
	 */
	public Vector getENPTUIChoiceTextSizes();

	/**
	 * Get the ENP UI Choice Text for the choices of the Selection Field.
	 * 
	 */
	public Vector getENPTUIChoiceTexts();

	/**
	 * Get the ENP UI Choice States for the Selection Field.
	 * 
	 */
	public Vector getENPTUIChoiceState();

	/**
	 * Get the ENP UI Cursorable Choice Positions for the Selection Field.
	 * 
	 */
	public Vector getENPTUIChoiceCursorable();

	/**
	 * Returns the Selection State of the Selection Choices of SelectionField
	 * 
	 */
	public short[] getENPTUISelections();

	/**
	 * To Select the choices in Selection field.
	 * 
	 */
	public void setENPTUISelection();

	/**
	 * To see whether Scroll bar field is Vertical or not.
	 * 
	 */
	public boolean isENPTUIScrollBarVertical();

	/**
	 * Retuns the size of the Scroll Bar Field, if ENPTUIFieldAttribute is
	 * ENPTUIScrollBarField
	 * 
	 */
	public int getENPTUIScrollBarSize();

	/**
	 * Retuns the Total Row or Col of the Data Field Associated with the Scrolling
	 * Field
	 * 
	 */
	public int getENPTUIScrollBarTotalRowCol();

	/**
	 * Retuns the Slider Position of the what the user should look at
	 * 
	 */
	public int getENPTUIScrollBarSliderPosition();

	/**
	 * Sets the increments for the slider position
	 * 
	 */
	public boolean setENPTUIScrollBarIncrements(int ID);

}
