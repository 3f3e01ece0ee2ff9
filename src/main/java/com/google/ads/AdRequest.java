/*
 * Holds static ad-related string constants in a class that is never instantiated.
 */
package com.google.ads;

@Deprecated
public final class AdRequest
{
  public static final String LOGTAG = "Ads";
  public static final String TEST_EMULATOR = com.google.android.gms.a.AdRequest.DEVICE_ID_EMULATOR;
  public static final String VERSION = "0.0.0";
  
  /**
   * Private so that only the static constants are used.
   */
  private AdRequest()
  {
  }
}
