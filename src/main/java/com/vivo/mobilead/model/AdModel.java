package com.vivo.mobilead.model;

/** The SDK config the config request answers. */
public class AdModel {
}
