/*
 * Holds one SMS profile as a fixed array of string properties with indexes 0 to maxProperties - 1.
 * Properties 14 and 2 are stored indirectly: their slot holds the current key into a map of
 * SmsExtras or SmsInfo records. setProperties fills the array or those maps from a list of values.
 * getPropertyValue returns either a plain slot or one field of the record the current key selects,
 * swapping two fixed code points on the way out.
 */
package com.solsatra.android.GloftMOTR;

import java.util.HashMap;

public final class SmsProfile {
    /**
     * Static, so a change alters the array size of profiles created later and the bounds check of
     * every profile, including existing ones.
     */
    public static int maxProperties = 20;
    private HashMap smsExtrasMap;
    private HashMap smsInfoMap;
    private String[] values;

    public SmsProfile(String firstValue) {
        this.smsExtrasMap = new HashMap();
        this.smsInfoMap = new HashMap();
        this.values = new String[SmsProfile.maxProperties];
        this.values[0] = firstValue;
    }

    /**
     * A single value always goes straight into the slot. Lists of two or more values are kept only
     * for properties 14 and 2 and are dropped for any other index.
     */
    public final void setProperties(int propertyIndex, String[] propertyValues) {
        if (propertyIndex >= SmsProfile.maxProperties) {
            Logger.log("SMSProfile: property " + propertyIndex + " exceeds PROFILE_MAX");
            return;
        }
        if (propertyValues.length > 1) {
            // Example: {"K", "123", "hi"} stores an SmsExtras with key K, number 123 and text hi,
            // leaves text2 to text11 unset, and makes K the current key.
            if (propertyIndex == 14) {
                String extrasKey = propertyValues[0];
                String extrasNumber = propertyValues[1];
                SmsExtras extras = new SmsExtras();
                extras.key = extrasKey;
                extras.number = extrasNumber;
                if (propertyValues.length > 2) {
                    extras.text = propertyValues[2];
                }
                if (propertyValues.length > 3) {
                    extras.text2 = propertyValues[3];
                }
                if (propertyValues.length > 4) {
                    extras.text3 = propertyValues[4];
                }
                if (propertyValues.length > 5) {
                    extras.text4 = propertyValues[5];
                }
                if (propertyValues.length > 6) {
                    extras.text5 = propertyValues[6];
                }
                if (propertyValues.length > 7) {
                    extras.text6 = propertyValues[7];
                }
                if (propertyValues.length > 8) {
                    extras.text7 = propertyValues[8];
                }
                if (propertyValues.length > 9) {
                    extras.text8 = propertyValues[9];
                }
                if (propertyValues.length > 10) {
                    extras.text9 = propertyValues[10];
                }
                if (propertyValues.length > 11) {
                    extras.text10 = propertyValues[11];
                }
                if (propertyValues.length > 12) {
                    extras.text11 = propertyValues[12];
                }
                // A later list with the same key replaces the stored record, and each list moves
                // the current key in values[14] to its own key.
                this.smsExtrasMap.put(extrasKey, extras);
                this.values[14] = extrasKey;
                return;
            }
            // An info list needs at least five entries, because entry 4 is read; entry 3 is not
            // used.
            if (propertyIndex == 2) {
                String smsInfoKey = propertyValues[0];
                String smsInfoNumber = propertyValues[1];
                String smsInfoText = propertyValues[2];
                String smsInfoExtra = propertyValues[4];
                SmsInfo smsInfo = new SmsInfo();
                smsInfo.keyword = smsInfoKey;
                smsInfo.number = smsInfoNumber;
                smsInfo.text = smsInfoText;
                smsInfo.extra = smsInfoExtra;
                this.smsInfoMap.put(smsInfoKey, smsInfo);
                // Only the first info key becomes current; later lists are added to the map but
                // leave values[2] unchanged.
                if (this.values[2] == null) {
                    this.values[2] = smsInfoKey;
                    return;
                }
                return;
            }
            return;
        }
        this.values[propertyIndex] = propertyValues[0];
    }

    /**
     * index picks the record field for properties 14 and 2 and is ignored for all others. An index
     * beyond the fields listed leaves the result as the empty string.
     */
    public final String getPropertyValue(int property, int index) {
        String value = "";
        // An index at or above maxProperties returns null, with no substitution applied.
        if (property >= SmsProfile.maxProperties) {
            Logger.log("SMSProfile: property " + property + " exceeds PROFILE_MAX");
            return null;
        }
        if (property == 14) {
            // The record read is the one whose key is currently in values[14].
            SmsExtras smsExtras = (SmsExtras) this.smsExtrasMap.get(this.values[14]);
            if (index == 0) {
                value = smsExtras.key;
            } else if (index == 1) {
                value = smsExtras.number;
            } else if (index == 2) {
                value = smsExtras.text;
            } else if (index == 3) {
                value = smsExtras.text2;
            } else if (index == 4) {
                value = smsExtras.text3;
            } else if (index == 5) {
                value = smsExtras.text4;
            } else if (index == 6) {
                value = smsExtras.text5;
            } else if (index == 7) {
                value = smsExtras.text6;
            } else if (index == 8) {
                value = smsExtras.text7;
            } else if (index == 9) {
                value = smsExtras.text8;
            } else if (index == 10) {
                value = smsExtras.text9;
            } else if (index == 11) {
                value = smsExtras.text10;
            } else if (index == 12) {
                value = smsExtras.text11;
            }
        } else if (property == 2) {
            // Only field 0, the keyword, and field 1, the number, can be read; text and extra are
            // reachable through getSmsInfo.
            SmsInfo smsInfo = (SmsInfo) this.smsInfoMap.get(this.values[2]);
            if (index == 0) {
                value = smsInfo.keyword;
            } else if (index == 1) {
                value = smsInfo.number;
            }
        } else {
            value = this.values[property];
        }
        Logger.log("property = " + property + " value " + value);
        // A null slot or record field comes back as null; any other value gets the two code-point
        // replacements.
        if (value != null) {
            value = value.replace((char) 128, (char) 8364).replace((char) 146, (char) 96);
        }
        return value;
    }

    /**
     * Reads field 0, which for properties 14 and 2 is the record's key or keyword.
     */
    public final String getProperty(int property) {
        return this.getPropertyValue(property, 0);
    }

    /**
     * Lists the keys of the extras map, or returns null if the conversion throws.
     */
    public final String[] getSmsProfileKeys(int property) {
        String[] keys;
        try {
            keys = Logger.toStringArray(this.smsExtrasMap.keySet().toArray());
        } catch (Exception e) {
            Logger.log(e);
            keys = null;
        }
        return keys;
    }

    /**
     * Wraps the value in a one-entry list, so it always takes the single-value path. For 14 or 2
     * this selects which stored record is current rather than adding one.
     */
    public final void setProperty(int property, String value) {
        this.setProperties(property, new String[]{value});
    }

    /**
     * Returns the record for the current info key, or null when that key has no record.
     */
    public final SmsInfo getSmsInfo() {
        return (SmsInfo) this.smsInfoMap.get(this.values[2]);
    }
}
