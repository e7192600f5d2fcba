package com.apple.laf;

/**
 * Declares no members, so it carries only what Object provides.
 */
public class AquaLookAndFeel {}
