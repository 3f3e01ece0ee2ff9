package com.google.ads;

import com.google.android.gms.a.d_2;

@Deprecated
public final class AdRequest
{
  public static final String LOGTAG = "Ads";
  public static final String TEST_EMULATOR = d_2.Xm;
  public static final String VERSION = "0.0.0";
  
  /**
   * Private constructor: this class only holds constants, never instances.
   */
  private AdRequest()
  {
  }
}
