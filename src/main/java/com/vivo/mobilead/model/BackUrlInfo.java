package com.vivo.mobilead.model;

/** Where a deep link returns to. */
public class BackUrlInfo {
}
