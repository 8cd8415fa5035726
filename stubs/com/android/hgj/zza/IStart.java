// Stand-in for the protector's start marker, outside code: an empty marker interface.
package com.android.hgj.zza;

public interface IStart {
}
