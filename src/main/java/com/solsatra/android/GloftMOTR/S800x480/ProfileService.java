/*
 * Keeps a player profile in step with a remote server through CloudServer. Each operation sends a
 * request tagged with a method name starting "std", then blocks in waitForResult until
 * recordResult posts a matching request code and name. A successful write is followed by
 * fetchProfile, which stores the fresh profile encrypted with cipherKey and text-encoded in
 * profileData. Key filtering compares incoming changes with the template that createProfile
 * encodes into encryptedProfile. Every operation except createProfile and refreshProfile returns
 * -28 until createProfile has succeeded. startAsync runs one ProfileWorker at a time, and
 * markReady and pollStatus report when it is done.
 */
package com.solsatra.android.GloftMOTR.S800x480;

import java.io.IOException;

public final class ProfileService
{

    private static ProfileService instance = null;
    private static boolean isBusy = false;
    private static boolean isFinished = false;
    private String profileId;
    /**
     * Encoded copy of the last fetched profile, or "" after an empty response.
     */
    String profileData;
    /**
     * Encoded template whose keys and value types decide which changes are accepted.
     */
    private String encryptedProfile;
    private static int lastOperation;
    boolean loaded = false;
    // Written by the request thread and read by the waiting one.
    private static volatile int lastCode = -1;
    private static volatile String lastBody;
    private static volatile String lastMethod;
    private static volatile Exception lastException = null;
    private static volatile int httpCode;
    String cipherKey = null;
    /**
     * Outcome of the last waitForResult: 0, an HTTP code above 200, or -1 when the request threw.
     */
    private static int errorCode;

    public static int getErrorCode()
    {
        return errorCode;
    }

    static int setErrorCode(int code)
    {
        errorCode = code;
        return code;
    }

    /**
     * Filters the incoming changes against the decoded encryptedProfile template. Keys starting
     * with "_" always pass. Other keys pass only if the template has the key and the value types
     * match. If decoding fails, changes is left as it is and the decode error is returned.
     */
    private int applyChanges(JsonObject changes)
    {
        JsonObject template = new JsonObject();
        int status = decodeResponse(encryptedProfile, template);
        if(status == 0)
        {
            JsonObject accepted = new JsonObject();
            int count = changes.count;
            for(int i = 0; i < count; i++)
            {
                String key = changes.keys[i];
                if(key == null)
                    continue;
                if(key.indexOf("_") == 0)
                {
                    accepted.put(key, changes.get(key));
                    continue;
                }
                // The change's class must be the same as, or a superclass of, the template value's
                // class. Example: if the template holds an Integer under "level", another Integer
                // is accepted but a String is dropped.
                if(template.get(key) != null && changes.get(key).getClass().isAssignableFrom(template.get(key).getClass()))
                    accepted.put(key, changes.get(key));
            }

            // changes is re-parsed from the accepted set; mergeProfile and setProfileField get
            // their filtering through this.
            changes.parseJson(accepted.toString());
            status = 0;
        }
        return status;
    }

    static int refreshProfile(ProfileService service)
    {
        return service.fetchProfile();
    }

    static int updateProfile(ProfileService service, JsonObject changes, String visibility)
    {
        int result = 0;
        if(!service.loaded)
            return -28;
        JsonObject merged = new JsonObject();
        JsonObject template = new JsonObject();
        // merged starts as the whole current profile, and accepted changes are laid over it, so
        // the "set" below sends the full profile. Example: a profile {level:3} with changes
        // {level:4, _x:1, foo:1}, where the template has no foo, gives {level:4, _x:1}. If either
        // decode fails, changes are sent unfiltered.
        if(service.decodeResponse(service.profileData, merged) == 0 && service.decodeResponse(service.encryptedProfile, template) == 0)
        {
            int count = changes.count;
            for(int i = 0; i < count; i++)
            {
                String key = changes.keys[i];
                if(key == null)
                    continue;
                if(key.indexOf("_") == 0)
                {
                    merged.put(key, changes.get(key));
                    continue;
                }
                if(template.get(key) != null && changes.get(key).getClass().isAssignableFrom(template.get(key).getClass()))
                    merged.put(key, changes.get(key));
            }

            changes.parseJson(merged.toString());
        }
        CloudServer.sendProfile(service.profileId, null, changes.toString(), visibility, "set", "stdUpdateProfile");
        waitForResult(CloudServer.SEND, "stdUpdateProfile");
        result = errorCode;
        if(result == 0)
            result = service.fetchProfile();
        return result;
    }

    static int createProfile(ProfileService service, String profileId)
    {
        // An already loaded profile is left as it is.
        if(service.loaded)
            return 0;
        int result = 0;
        if(!CloudServer.isReady())
            return -21;
        service.profileData = "";
        service.profileId = profileId;
        // Only the keys and the value types of this template matter to later filtering.
        JsonObject template = new JsonObject();
        template.put("credential", "gllive:myuser");
        template.put("created", "2012-01-10 13:37:17Z");
        template.put("modified", "2012-01-10 13:37:17Z");
        template.put("last_session", "2012-01-10 13:37:17Z");
        template.putInt("total_spent", 123);
        template.put("total_spent_currency", "eur");
        template.put("last_purchase", "2012-01-10 13:37:17Z");
        template.put("adid", "fsdfsfd");
        template.put("operation", "fasdfsdf");
        JsonObject devices[] = new JsonObject[1];
        devices[0] = new JsonObject();
        devices[0].put("id", "id");
        devices[0].put("model", "Samsung_GT-I9000");
        devices[0].put("carrier", "WIFI Country Operation");
        JsonObject stores[] = new JsonObject[2];
        stores[0] = new JsonObject();
        stores[0].put("name", "ios");
        stores[0].put("currency", "usd");
        stores[1] = new JsonObject();
        stores[1].put("name", "creditcard");
        stores[1].put("currency", "pes");
        devices[0].put("valid_stores", stores);
        devices[0].put("download_code", "12312313");
        template.put("devices", devices);
        template.putInt("level", 3);
        template.putInt("xp", 1000);
        template.putInt("total_playtime", 144);
        template.put("country", "ca");
        template.put("language", "fr");
        JsonObject inventory = new JsonObject();
        inventory.putInt("cash", 123);
        inventory.putInt("coins", 123);
        template.put("inventory", inventory);
        service.encryptedProfile = service.encodeProfile(template);
        // loaded is set only after the first fetch succeeds, so a failed call rebuilds everything
        // on the next attempt.
        result = service.fetchProfile();
        if(result == 0)
            service.loaded = true;
        return result;
    }

    // Blocks until recordResult delivers the response for the given request.
    private static void waitForResult(int code, String method)
    {
        // Polls every 100 ms with no timeout. It never returns until recordResult stores a
        // matching code and method name. A response that came before this wait began counts; a
        // used one is cleared, so it cannot satisfy a later wait.
        boolean waiting = true;
        do
        {
            if(lastCode == code && lastMethod.equals(method))
            {
                lastCode = -1;
                // Any HTTP code above 200 becomes the error, for example 404, which fetchProfile
                // treats as a missing profile. It is checked before any exception.
                if(httpCode > 200)
                {
                    errorCode = httpCode;
                    return;
                }
                if(lastException != null)
                {
                    // Only these two exception types report the message, but every exception gives
                    // -1.
                    if("java.io.IOException".equals(lastException.getClass().getName()) || "java.net.ConnectException".equals(lastException.getClass().getName()))
                        GameEngine.reportError("No Internet connection");
                    errorCode = -1;
                    return;
                }
                waiting = false;
                continue;
            }
            try
            {
                Thread.sleep(100L);
            }
            catch(InterruptedException ex) { }
        } while(waiting);
        // Reached only after a matching response with neither an HTTP error nor an exception.
        errorCode = 0;
    }

    public static void recordResult(int code, String body, String method, int responseCode, Exception exception)
    {
        // Only method names starting "std" are recorded; other responses are ignored and can wake
        // no waiter here.
        if(method.startsWith("std"))
        {
            lastBody = body;
            lastMethod = method;
            httpCode = responseCode;
            lastException = exception;
            // Set last: a waiter that sees the code sees the rest of the result too.
            lastCode = code;
        }
    }

    static int resetProfile(ProfileService service)
    {
        int result = 0;
        if(!service.loaded)
            return -28;
        JsonObject current = new JsonObject();
        JsonObject kept = new JsonObject();
        // A failed decode returns before parsing, so current is empty and an empty profile is
        // written back. Otherwise keys starting "_" are dropped. Example: {level:3, _tmp:1}
        // becomes {level:3}.
        if(service.decodeResponse(service.profileData, current) != 0)
        {
            kept = current;
        } else
        {
            int count = current.count;
            for(int i = 0; i < count; i++)
            {
                String key = current.keys[i];
                if(key != null && key.indexOf("_") != 0)
                    kept.put(key, current.get(key));
            }

        }
        // The profile is deleted first and rewritten without the "_" keys only if the delete
        // succeeded.
        CloudServer.requestDelete("stdDelCTDelProfile");
        waitForResult(CloudServer.DELETE, "stdDelCTDelProfile");
        result = errorCode;
        if(result == 0)
        {
            CloudServer.sendProfile(service.profileId, null, kept.toString(), null, "set", "stdDelCTSetProfile");
            waitForResult(CloudServer.SEND, "stdDelCTSetProfile");
            result = errorCode;
            if(result == 0)
                result = service.fetchProfile();
        }
        return result;
    }

    static int mergeProfile(ProfileService service, JsonObject changes, String visibility)
    {
        int result = 0;
        if(!service.loaded)
        {
            result = -28;
        } else
        {
            // The filter's return value is ignored, so if decoding fails the changes go out
            // unfiltered.
            service.applyChanges(changes);
            // Unlike updateProfile this sends only the filtered changes, with mode "merge".
            CloudServer.sendProfile(service.profileId, null, changes.toString(), visibility, "merge", "stdMergeProfile");
            waitForResult(CloudServer.SEND, "stdMergeProfile");
            result = errorCode;
            if(result == 0)
                result = service.fetchProfile();
        }
        return result;
    }

    private String encodeProfile(JsonObject profile)
    {
        return GameEngine.encode(GameEngine.encrypt(profile.toString().getBytes(), cipherKey));
    }

    static int getLastOperation()
    {
        return lastOperation;
    }

    static int deleteProfile(ProfileService service)
    {
        int result = 0;
        if(!service.loaded)
        {
            result = -28;
        } else
        {
            // If the following fetch gets 404, fetchProfile writes a new profile holding only
            // total_playtime 0.
            CloudServer.requestDelete("stdDeleteProfile");
            waitForResult(CloudServer.DELETE, "stdDeleteProfile");
            result = errorCode;
            if(result == 0)
                result = service.fetchProfile();
        }
        return result;
    }

    /**
     * Uses only the first key of field and returns -29 when it is empty. Returns -31 when
     * filtering refuses the key or changes the value's text, and sends nothing in that case.
     */
    static int setProfileField(ProfileService service, JsonObject field, String visibility)
    {
        int result = 0;
        if(!service.loaded)
            return -28;
        if(field.count <= 0)
            return -29;
        String key = field.keys[0];
        JsonObject filtered = new JsonObject();
        filtered.put(key, field.get(key));
        service.applyChanges(filtered);
        // A refused key is gone from filtered, and reads as "null" here.
        String filteredText = String.valueOf(filtered.get(key));
        String givenText = field.get(key).toString();
        // Equal text means the key passed filtering with its value unchanged. Example: {level:4}
        // against an Integer template value gives "4" on both sides and is sent.
        if(filteredText.compareTo(givenText) == 0)
        {
            CloudServer.sendProfile(service.profileId, key, filtered.get(key).toString(), visibility, "set", "stdSetProfileField");
            waitForResult(CloudServer.SEND, "stdSetProfileField");
            result = errorCode;
            if(result == 0)
                result = service.fetchProfile();
            return result;
        } else
        {
            return -31;
        }
    }

    /**
     * A 404 from the first GET makes a new profile with total_playtime 0 and repeats the GET. Any
     * other error code is returned as it stands, and an empty body gives -30 with profileData
     * cleared.
     */
    private int fetchProfile()
    {
        int result = 0;
        CloudServer.requestProfile(profileId, "stdRefreshGetProfile");
        waitForResult(CloudServer.GET, "stdRefreshGetProfile");
        result = errorCode;
        if(result == 0)
        {
            if(lastBody != null && lastBody.length() > 0)
            {
                profileData = encodeProfile(new JsonObject(lastBody));
                return result;
            } else
            {
                profileData = "";
                return -30;
            }
        }
        if(result == 404)
        {
            JsonObject initial = new JsonObject();
            initial.putInt("total_playtime", 0);
            CloudServer.sendProfile(profileId, null, initial.toString(), null, "set", "stdRefreshSetProfile");
            waitForResult(CloudServer.SEND, "stdRefreshSetProfile");
            result = errorCode;
            if(result == 0)
            {
                CloudServer.requestProfile(profileId, "stdRefreshGetProfile");
                waitForResult(CloudServer.GET, "stdRefreshGetProfile");
                result = errorCode;
                if(result == 0)
                {
                    if(lastBody != null && lastBody.length() > 0)
                    {
                        profileData = encodeProfile(new JsonObject(lastBody));
                        return result;
                    } else
                    {
                        profileData = "";
                        return -30;
                    }
                } else
                {
                    return result;
                }
            } else
            {
                return result;
            }
        } else
        {
            return result;
        }
    }

    /**
     * Returns lastOperation once after markReady, then -1 until markReady is called again.
     */
    public static int pollStatus()
    {
        // Reading clears the flag, so each markReady is reported only once.
        if(isFinished)
        {
            isFinished = false;
            return lastOperation;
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

    /**
     * Always returns false.
     */
    static boolean clearBusy()
    {
        isBusy = false;
        return false;
    }

    /**
     * Always returns true.
     */
    static boolean markReady()
    {
        isFinished = true;
        return true;
    }

    /**
     * Returns -24 when the text cannot be decoded, otherwise 0 after parsing into target.
     */
    int decodeResponse(String text, JsonObject target)
    {
        byte encrypted[];
        try
        {
            // Only the text decode is guarded; a decode failure gives -24 before target is
            // touched.
            encrypted = GameEngine.decode(text);
        }
        catch(IOException ex)
        {
            return -24;
        }
        byte plain[] = GameEngine.decrypt(encrypted, cipherKey);
        // 0 is returned whatever the parse finds.
        target.parseJson(new String(plain));
        return 0;
    }

    /**
     * Only one worker runs at a time. Returns false while busy, until clearBusy is called. args[0]
     * must be an Integer.
     */
    boolean startAsync(Object args[])
    {
        if(!isBusy)
        {
            isBusy = true;
            // lastOperation is recorded before the worker starts, so pollStatus reports this
            // operation once markReady is called.
            lastOperation = ((Integer)args[0]).intValue();
            (new ProfileWorker(this, args)).start();
            return true;
        } else
        {
            return false;
        }
    }

}
