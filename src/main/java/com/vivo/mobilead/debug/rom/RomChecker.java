/*
 * Identifies the device maker family by comparing Build.MANUFACTURER, Build.BRAND or Build.DISPLAY
 * against decoded strings, or by checking whether a decoded system property key has a non-empty
 * value. getProperty looks up a class and a static two-String method by names decoded at run time,
 * then invokes that method. Several checks rely on getProperty returning an empty string rather
 * than null. Each check is a stateless predicate that caches nothing, so every call repeats the
 * decoding and, where used, the reflection.
 */
package com.vivo.mobilead.debug.rom;

import android.os.Build;
import android.text.TextUtils;

import app.crypto.StringDecoder;
import app.crypto.StringCrypto;

public final class RomChecker
{
  // Calls a static (String, String) method by reflection; returns "" on failure or null result
  public static String getProperty(String key, String defaultValue)
  {
    String result;
    try
    {
      // The class and method names are decoded on every call. Any lookup, access or invocation
      // failure ends in the catch below, as does a ClassCastException if the method returns
      // something other than a String.
      Class clazz = Class.forName(StringDecoder.decodeString(new byte[0], 187));
      String methodName = StringCrypto.decodeString(new byte[0], 121);
      Class[] paramTypes = new Class[2];
      paramTypes[0] = String.class;
      paramTypes[1] = String.class;
      // invoke is given the Class object as its receiver; for a static method the receiver is
      // ignored.
      result = (String)clazz.getMethod(methodName, paramTypes).invoke(clazz, new Object[] { key, defaultValue });
    }
    catch (Throwable throwable)
    {
      // The log is written only when DebugLog is enabled. The caller still gets an empty string,
      // so a failed lookup looks the same as an unset property.
      DebugLog.log(StringDecoder.decodeString(new byte[0], 14) + throwable);
      result = null;
    }
    if (result == null)
      return "";
    return result;
  }

  /**
   * True when the manufacturer or the brand equals its decoded value, ignoring case.
   */
  public static boolean ROM_BRAND_OEM_TYPE_ONE()
  {
    return (Build.MANUFACTURER.equalsIgnoreCase(StringCrypto.decodeString(new byte[0], 85))) || (Build.BRAND.equalsIgnoreCase(StringCrypto.decodeString(new byte[0], 74)));
  }

  public static boolean ROM_PROPERTY_ROM_NAME()
  {
    // An absent property and a reflection failure both give false here.
    return !TextUtils.isEmpty(getProperty(StringDecoder.decodeString(new byte[0], 243), ""));
  }

  public static boolean isOemFamilyEight()
  {
    return (Build.MANUFACTURER.equalsIgnoreCase(StringCrypto.decodeString(new byte[0], 247))) || (Build.BRAND.equalsIgnoreCase(StringCrypto.decodeString(new byte[0], 3)));
  }

  public static boolean isOemFamilyEleven()
  {
    return (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decodeString(new byte[0], 247))) || (Build.BRAND.equalsIgnoreCase(StringCrypto.decodeString(new byte[0], 204)));
  }

  public static boolean isOemFamilyFive()
  {
    return (Build.MANUFACTURER.equalsIgnoreCase(StringCrypto.decodeString(new byte[0], 222))) || (Build.BRAND.equalsIgnoreCase(StringDecoder.decodeString(new byte[0], 43)));
  }

  public static boolean isOemFamilyFour()
  {
    return (Build.MANUFACTURER.equalsIgnoreCase(StringCrypto.decodeString(new byte[0], 31))) || (Build.BRAND.equalsIgnoreCase(StringDecoder.decodeString(new byte[0], 84)));
  }

  public static boolean isOemFamilyNine()
  {
    // Guards the toLowerCase calls below, so a null or empty manufacturer gives false instead of
    // throwing.
    if (TextUtils.isEmpty(Build.MANUFACTURER))
      return false;
    // Matches by substring or prefix rather than exact equality, so manufacturer strings with
    // extra text around the decoded value still match.
    return (Build.MANUFACTURER.toLowerCase().contains(StringCrypto.decodeString(new byte[0], 220))) || (Build.MANUFACTURER.toLowerCase().startsWith(StringDecoder.decodeString(new byte[0], 226)));
  }

  public static boolean isOemFamilyOne()
  {
    return (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decodeString(new byte[0], 107))) || (Build.BRAND.equalsIgnoreCase(StringCrypto.decodeString(new byte[0], 210))) || (Build.BRAND.equalsIgnoreCase(StringDecoder.decodeString(new byte[0], 59)));
  }

  public static boolean isOemFamilySeven()
  {
    // Also true when a decoded property key has a non-empty value. Because of short-circuit
    // evaluation, the reflective lookup runs only when all three Build comparisons fail.
    return (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decodeString(new byte[0], 25))) || (Build.BRAND.equalsIgnoreCase(StringCrypto.decodeString(new byte[0], 87))) || (Build.BRAND.equalsIgnoreCase(StringCrypto.decodeString(new byte[0], 222))) || (!TextUtils.isEmpty(getProperty(StringDecoder.decodeString(new byte[0], 183), "")));
  }

  public static boolean isOemFamilySix()
  {
    return (Build.MANUFACTURER.equalsIgnoreCase(StringCrypto.decodeString(new byte[0], 139))) || (Build.BRAND.equalsIgnoreCase(StringDecoder.decodeString(new byte[0], 250)));
  }

  public static boolean isOemFamilyTen()
  {
    return (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decodeString(new byte[0], 113))) || (Build.BRAND.equalsIgnoreCase(StringCrypto.decodeString(new byte[0], 85))) || (Build.BRAND.equalsIgnoreCase(StringCrypto.decodeString(new byte[0], 248)));
  }

  public static boolean isOemFamilyThree()
  {
    // The third test upper-cases Build.DISPLAY and looks for a decoded substring in it.
    return (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decodeString(new byte[0], 65))) || (Build.BRAND.equalsIgnoreCase(StringCrypto.decodeString(new byte[0], 253))) || (Build.DISPLAY.toUpperCase().contains(StringDecoder.decodeString(new byte[0], 210)));
  }

  public static boolean isOemFamilyTwo()
  {
    return (Build.MANUFACTURER.equalsIgnoreCase(StringCrypto.decodeString(new byte[0], 70))) || (Build.BRAND.equalsIgnoreCase(StringDecoder.decodeString(new byte[0], 149))) || (Build.BRAND.equalsIgnoreCase(StringCrypto.decodeString(new byte[0], 88)));
  }

  public static boolean versionName()
  {
    // Returns only whether the decoded property key is set to a non-empty value.
    return !TextUtils.isEmpty(getProperty(StringCrypto.decodeString(new byte[0], 247), ""));
  }
}
