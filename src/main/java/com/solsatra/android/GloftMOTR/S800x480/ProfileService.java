package com.solsatra.android.GloftMOTR.S800x480;

import java.io.IOException;

public final class ProfileService
{

    private static ProfileService instance = null;
    private static boolean isBusy = false;
    private static boolean isFinished = false;
    private String profileId;
    String profileData;
    private String encryptedProfile;
    private static int lastStatus;
    boolean loaded = false;
    // Written by the request thread and read by the waiting one.
    private static volatile int lastCode = -1;
    private static volatile String lastBody;
    private static volatile String lastMethod;
    private static volatile Exception lastException = null;
    private static volatile int httpCode;
    String cipherKey = null;
    private static int errorCode;

    public static int getErrorCode()
    {
        return errorCode;
    }

    static int setErrorCode(int i)
    {
        errorCode = i;
        return i;
    }

    /**
     * Filters the incoming changes against the decoded encryptedProfile template. Keys starting
     * with "_" always pass. Other keys pass only if the template has the key and the value types
     * match. If decoding fails, jsonobject is left as it is and the decode error is returned.
     */
    private int applyChanges(JsonObject jsonobject)
    {
        int i = 0;
        JsonObject jsonobject1 = new JsonObject();
        int j = decodeResponse(encryptedProfile, jsonobject1);
        if(j == 0)
        {
            JsonObject jsonobject2 = new JsonObject();
            int j1 = jsonobject.count;
            for(i = 0; i < j1; i++)
            {
                String s = jsonobject.keys[i];
                if(s == null)
                    continue;
                if(s.indexOf("_") == 0)
                {
                    jsonobject2.put(s, jsonobject.get(s));
                    continue;
                }
                if(jsonobject1.get(s) != null && jsonobject.get(s).getClass().isAssignableFrom(jsonobject1.get(s).getClass()))
                    jsonobject2.put(s, jsonobject.get(s));
            }

            // Replaces the caller's object with the filtered set, so rejected keys are gone after
            // this call.
            jsonobject.parseJson(jsonobject2.toString());
            j = 0;
        }
        return j;
    }

    static int refreshProfile(ProfileService profileservice)
    {
        return profileservice.fetchProfile();
    }

    /**
     * Returns -28 before anything else when no profile is loaded. Allowed keys are laid over the
     * current profileData and the combined object is sent. If either decode fails, the changes are
     * sent unfiltered.
     */
    static int updateProfile(ProfileService profileservice, JsonObject jsonobject, String s)
    {
        int i = 0;
        if(!profileservice.loaded)
            return -28;
        i = 0;
        JsonObject jsonobject2 = new JsonObject();
        JsonObject jsonobject3 = new JsonObject();
        if(profileservice.decodeResponse(profileservice.profileData, jsonobject2) == 0 && profileservice.decodeResponse(profileservice.encryptedProfile, jsonobject3) == 0)
        {
            int j = jsonobject.count;
            for(i = 0; i < j; i++)
            {
                String s1 = jsonobject.keys[i];
                if(s1 == null)
                    continue;
                if(s1.indexOf("_") == 0)
                {
                    jsonobject2.put(s1, jsonobject.get(s1));
                    continue;
                }
                if(jsonobject3.get(s1) != null && jsonobject.get(s1).getClass().isAssignableFrom(jsonobject3.get(s1).getClass()))
                    jsonobject2.put(s1, jsonobject.get(s1));
            }

            jsonobject.parseJson(jsonobject2.toString());
        }
        CloudServer.sendProfile(profileservice.profileId, null, jsonobject.toString(), s, "set", "stdUpdateProfile");
        waitForResult(17, "stdUpdateProfile");
        i = errorCode;
        if(i == 0)
            i = profileservice.fetchProfile();
        return i;
    }

    /**
     * Returns 0 when already loaded and -21 when CloudServer is not ready. loaded becomes true
     * only after a successful fetch.
     */
    static int createProfile(ProfileService profileservice, String s)
    {
        if(profileservice.loaded)
            return 0;
        int i = 0;
        if(!CloudServer.isReady())
            return -21;
        profileservice.profileData = "";
        profileservice.profileId = s;
        // This template is encrypted into encryptedProfile. It later decides which non-underscore
        // keys and value types the update paths accept.
        JsonObject jsonobject = new JsonObject();
        jsonobject.put("credential", "gllive:myuser");
        jsonobject.put("created", "2012-01-10 13:37:17Z");
        jsonobject.put("modified", "2012-01-10 13:37:17Z");
        jsonobject.put("last_session", "2012-01-10 13:37:17Z");
        jsonobject.putInt("total_spent", 123);
        jsonobject.put("total_spent_currency", "eur");
        jsonobject.put("last_purchase", "2012-01-10 13:37:17Z");
        jsonobject.put("adid", "fsdfsfd");
        jsonobject.put("operation", "fasdfsdf");
        JsonObject ajsonobject[] = new JsonObject[1];
        ajsonobject[0] = new JsonObject();
        ajsonobject[0].put("id", "id");
        ajsonobject[0].put("model", "Samsung_GT-I9000");
        ajsonobject[0].put("carrier", "WIFI Country Operation");
        JsonObject ajsonobject1[] = new JsonObject[2];
        ajsonobject1[0] = new JsonObject();
        ajsonobject1[0].put("name", "ios");
        ajsonobject1[0].put("currency", "usd");
        ajsonobject1[1] = new JsonObject();
        ajsonobject1[1].put("name", "creditcard");
        ajsonobject1[1].put("currency", "pes");
        ajsonobject[0].put("valid_stores", ajsonobject1);
        ajsonobject[0].put("download_code", "12312313");
        jsonobject.put("devices", ajsonobject);
        jsonobject.putInt("level", 3);
        jsonobject.putInt("xp", 1000);
        jsonobject.putInt("total_playtime", 144);
        jsonobject.put("country", "ca");
        jsonobject.put("language", "fr");
        JsonObject jsonobject1 = new JsonObject();
        jsonobject1.putInt("cash", 123);
        jsonobject1.putInt("coins", 123);
        jsonobject.put("inventory", jsonobject1);
        profileservice.encryptedProfile = profileservice.encodeProfile(jsonobject);
        i = profileservice.fetchProfile();
        if(i == 0)
            profileservice.loaded = true;
        return i;
    }

    // Blocks until recordResult delivers the response for the given request.
    private static void waitForResult(int i, String s)
    {
        // Polls every 100 ms with no timeout. It never returns until recordResult stores a
        // matching code and method name. A response that came before this wait began counts; a
        // used one is cleared, so it cannot satisfy a later wait.
        boolean flag = true;
        do
        {
            if(lastCode == i && lastMethod.equals(s))
            {
                lastCode = -1;
                // An HTTP code above 200 takes precedence over any exception and becomes the error
                // code.
                if(httpCode > 200)
                {
                    errorCode = httpCode;
                    return;
                }
                if(lastException != null)
                {
                    // IO and connect failures are also reported as a missing connection. Every
                    // exception yields -1.
                    if("java.io.IOException".equals(lastException.getClass().getName()) || "java.net.ConnectException".equals(lastException.getClass().getName()))
                        GameEngine.reportError("No Internet connection");
                    errorCode = -1;
                    return;
                }
                if(lastException != null)
                {
                    if("java.io.IOException".equals(lastException.getClass().getName()) || "java.net.ConnectException".equals(lastException.getClass().getName()))
                        GameEngine.reportError("No Internet connection");
                    errorCode = -1;
                    return;
                }
                flag = false;
                continue;
            }
            try
            {
                Thread.sleep(100L);
            }
            catch(InterruptedException interruptedexception) { }
        } while(flag);
        errorCode = 0;
    }

    public static void recordResult(int i, String s, String s1, int j, Exception exception)
    {
        // Only method names starting with "std" are stored; all other results are ignored.
        if(s1.startsWith("std"))
        {
            lastBody = s;
            lastMethod = s1;
            httpCode = j;
            lastException = exception;
            // Set last: a waiter that sees the code sees the rest of the result too.
            lastCode = i;
        }
    }

    /**
     * Keeps only the current keys that do not start with "_". The stored profile is then deleted
     * and those keys are written back. If decoding fails, whatever was parsed is sent.
     */
    static int resetProfile(ProfileService profileservice)
    {
        int i = 0;
        if(!profileservice.loaded)
            return -28;
        i = 0;
        JsonObject jsonobject = new JsonObject();
        JsonObject jsonobject1 = new JsonObject();
        if(profileservice.decodeResponse(profileservice.profileData, jsonobject) != 0)
        {
            jsonobject1 = jsonobject;
        } else
        {
            int j = jsonobject.count;
            for(i = 0; i < j; i++)
            {
                String s = jsonobject.keys[i];
                if(s != null && s.indexOf("_") != 0)
                    jsonobject1.put(s, jsonobject.get(s));
            }

        }
        // The delete must finish successfully before the set is sent. A failed delete returns its
        // code and skips the write.
        CloudServer.requestDelete("stdDelCTDelProfile");
        waitForResult(20, "stdDelCTDelProfile");
        i = errorCode;
        if(i == 0)
        {
            CloudServer.sendProfile(profileservice.profileId, null, jsonobject1.toString(), null, "set", "stdDelCTSetProfile");
            waitForResult(17, "stdDelCTSetProfile");
            i = errorCode;
            if(i == 0)
                i = profileservice.fetchProfile();
        }
        return i;
    }

    static int mergeProfile(ProfileService profileservice, JsonObject jsonobject, String s)
    {
        int i = 0;
        if(!profileservice.loaded)
        {
            i = -28;
        } else
        {
            // The status from applyChanges is ignored, and the filtered object is sent with
            // "merge".
            profileservice.applyChanges(jsonobject);
            CloudServer.sendProfile(profileservice.profileId, null, jsonobject.toString(), s, "merge", "stdMergeProfile");
            waitForResult(17, "stdMergeProfile");
            i = errorCode;
            if(i == 0)
                i = profileservice.fetchProfile();
        }
        return i;
    }

    /**
     * Encrypts with cipherKey and then encodes. decodeResponse reverses this order.
     */
    private String encodeProfile(JsonObject jsonobject)
    {
        return GameEngine.encode(GameEngine.encrypt(jsonobject.toString().getBytes(), cipherKey));
    }

    static int getLastStatus()
    {
        return lastStatus;
    }

    static int deleteProfile(ProfileService profileservice)
    {
        int i = 0;
        if(!profileservice.loaded)
        {
            i = -28;
        } else
        {
            CloudServer.requestDelete("stdDeleteProfile");
            waitForResult(20, "stdDeleteProfile");
            i = errorCode;
            if(i == 0)
                i = profileservice.fetchProfile();
        }
        return i;
    }

    /**
     * Uses only the first key of jsonobject and returns -29 when it is empty. Returns -31 when
     * filtering refuses the key or changes the value's text, and sends nothing in that case.
     */
    static int setProfileField(ProfileService profileservice, JsonObject jsonobject, String s)
    {
        int i = 0;
        if(!profileservice.loaded)
            return -28;
        if(jsonobject.count <= 0)
            return -29;
        i = 0;
        String s1 = jsonobject.keys[0];
        JsonObject jsonobject1 = new JsonObject();
        jsonobject1.put(s1, jsonobject.get(s1));
        profileservice.applyChanges(jsonobject1);
        // A refused key is gone from jsonobject1, and reads as "null" here.
        String s2 = String.valueOf(jsonobject1.get(s1));
        String s3 = jsonobject.get(s1).toString().toString();
        if(s2.compareTo(s3) == 0)
        {
            CloudServer.sendProfile(profileservice.profileId, s1, jsonobject1.get(s1).toString(), s, "set", "stdSetProfileField");
            waitForResult(17, "stdSetProfileField");
            i = errorCode;
            if(i == 0)
                i = profileservice.fetchProfile();
            return i;
        } else
        {
            return -31;
        }
    }

    /**
     * An empty body gives -30 and clears profileData. A 404 creates a profile containing
     * total_playtime 0 and fetches once more.
     */
    private int fetchProfile()
    {
        int i = 0;
        CloudServer.requestProfile(profileId, "stdRefreshGetProfile");
        waitForResult(18, "stdRefreshGetProfile");
        i = errorCode;
        if(i == 0)
        {
            if(lastBody != null && lastBody.length() > 0)
            {
                // profileData is kept encrypted and encoded, in the same form decodeResponse
                // expects.
                profileData = encodeProfile(new JsonObject(lastBody));
                return i;
            } else
            {
                profileData = "";
                return -30;
            }
        }
        if(i == 404)
        {
            JsonObject jsonobject = new JsonObject();
            jsonobject.putInt("total_playtime", 0);
            CloudServer.sendProfile(profileId, null, jsonobject.toString(), null, "set", "stdRefreshSetProfile");
            waitForResult(17, "stdRefreshSetProfile");
            i = errorCode;
            if(i == 0)
            {
                CloudServer.requestProfile(profileId, "stdRefreshGetProfile");
                waitForResult(18, "stdRefreshGetProfile");
                i = errorCode;
                if(i == 0)
                {
                    if(lastBody != null && lastBody.length() > 0)
                    {
                        profileData = encodeProfile(new JsonObject(lastBody));
                        return i;
                    } else
                    {
                        profileData = "";
                        return -30;
                    }
                } else
                {
                    return i;
                }
            } else
            {
                return i;
            }
        } else
        {
            return i;
        }
    }

    /**
     * Returns lastStatus once after markReady, then -1 until markReady is called again.
     */
    public static int pollStatus()
    {
        if(isFinished)
        {
            isFinished = false;
            return lastStatus;
        } else
        {
            return -1;
        }
    }

    public static ProfileService getInstance()
    {
        if(instance == null)
            instance = new ProfileService();
        return instance;
    }

    static boolean clearBusy()
    {
        isBusy = false;
        return false;
    }

    static boolean markReady()
    {
        isFinished = true;
        return true;
    }

    /**
     * Returns -24 when the text cannot be decoded, otherwise 0 after parsing into jsonobject.
     */
    int decodeResponse(String s, JsonObject jsonobject)
    {
        byte abyte0[];
        try
        {
            abyte0 = GameEngine.decode(s);
        }
        catch(IOException ioexception)
        {
            return -24;
        }
        byte abyte1[] = GameEngine.decrypt(abyte0, cipherKey);
        jsonobject.parseJson(new String(abyte1));
        return 0;
    }

    /**
     * Only one worker runs at a time. Returns false while busy, until clearBusy is called. aobj[0]
     * must be an Integer.
     */
    boolean startAsync(Object aobj[])
    {
        if(!isBusy)
        {
            isBusy = true;
            lastStatus = ((Integer)aobj[0]).intValue();
            (new ProfileWorker(this, aobj)).start();
            return true;
        } else
        {
            return false;
        }
    }

}
