package com.ibm.eNetwork.beans.HOD;

import java.util.Properties;

/**
 * The answers to a macro's prompts, by prompt name, as a listener gives them back through
 * MacroPromptEvent.setPrompts.
 */
public class MacroPrompts extends Properties
{
}
