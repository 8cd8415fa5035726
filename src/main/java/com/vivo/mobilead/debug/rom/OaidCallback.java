package com.vivo.mobilead.debug.rom;

/** The answer of an OAID lookup. */
public interface OaidCallback {
    void onSuccess(String oaid);

    void onFailure(Exception e);
}
