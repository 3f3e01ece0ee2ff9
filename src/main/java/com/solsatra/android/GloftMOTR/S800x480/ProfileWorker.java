package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Runs one ProfileService operation off the caller's thread. args[0] is the operation; the rest are
 * its arguments: CREATE (String profileId), UPDATE, MERGE and SET_FIELD (JsonObject changes, String
 * visibility), REFRESH, RESET and DELETE (none). When it ends, ProfileService.pollStatus returns the
 * operation once and getErrorCode its result.
 */
final class ProfileWorker extends Thread
{
    static final int CREATE = 0;
    static final int REFRESH = 1;
    static final int UPDATE = 2;
    static final int MERGE = 3;
    static final int SET_FIELD = 4;
    static final int RESET = 5;
    static final int DELETE = 6;

    private final ProfileService service;
    private final Object args[];

    ProfileWorker(ProfileService service, Object args[])
    {
        this.service = service;
        this.args = args;
    }

    @Override
    public void run()
    {
        int result;
        switch (((Integer) args[0]).intValue())
        {
        case CREATE:
            result = ProfileService.createProfile(service, (String) args[1]);
            break;
        case REFRESH:
            result = ProfileService.refreshProfile(service);
            break;
        case UPDATE:
            result = ProfileService.updateProfile(service, (JsonObject) args[1], (String) args[2]);
            break;
        case MERGE:
            result = ProfileService.mergeProfile(service, (JsonObject) args[1], (String) args[2]);
            break;
        case SET_FIELD:
            result = ProfileService.setProfileField(service, (JsonObject) args[1], (String) args[2]);
            break;
        case RESET:
            result = ProfileService.resetProfile(service);
            break;
        case DELETE:
            result = ProfileService.deleteProfile(service);
            break;
        default:
            result = -1;
        }
        ProfileService.setErrorCode(result);
        ProfileService.clearBusy();
        ProfileService.markReady();
    }
}
