package com.vivo.mobilead.unified.base;

/**
 * An ad load or show error, handed to the unified ad listeners.
 */
public class VivoAdError {
}
