/*
 * Drives ProfileService's static operations against a CloudServerStub and checks both the status
 * code each returns and the JSON the stub holds for player p1. startServer points
 * CloudServer.serverUrl at the stub and sets CloudServer.ready, which the operations depend on,
 * since createProfile returns -21 while ready is false. Every test except the error test starts
 * with loaded, which may seed a stored profile and then calls createProfile; a service that was
 * never created gets -28 from mergeProfile. local decodes the service's cached profileData so a
 * test can see what the client holds.
 */
package com.solsatra.android.GloftMOTR.S800x480;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cloud.CloudServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The player's cloud profile kept on the cloud stand-in through CloudServer.
 */
@org.junit.runner.RunWith(com.solsatra.android.GloftMOTR.MidpTestRunner.class)
public class ProfileServiceTest {
    private CloudServerStub server;

    @Before
    public void startServer() throws Exception {
        server = new CloudServerStub(0);
        server.start();
        // These are static fields of CloudServer, so each test sets them again before running.
        CloudServer.serverUrl = "http://127.0.0.1:" + server.port() + "/profiles/";
        CloudServer.ready = true;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ProfileService loaded(String storedProfile) {
        if (storedProfile != null) {
            // With nothing stored for p1, createProfile makes the new-player default
            // {"total_playtime":0} instead of loading a profile.
            server.put("p1", storedProfile);
        }
        ProfileService service = new ProfileService();
        assertEquals(0, ProfileService.createProfile(service, "p1"));
        return service;
    }

    private static JsonObject local(ProfileService service) {
        JsonObject profile = new JsonObject();
        // decodeResponse fills the given object from the cached profileData and returns 0 on
        // success.
        assertEquals(0, service.decodeResponse(service.profileData, profile));
        return profile;
    }

    @Test
    public void createMakesANewPlayersProfile() {
        // get returns values as strings, so the number 0 reads as "0"; getInt gives the numeric
        // value.
        assertEquals("0", local(loaded(null)).get("total_playtime"));
        assertEquals("{\"total_playtime\":0}", server.profile("p1"));
    }

    @Test
    public void updateSendsOnlyTheKnownKeysAndUnderscoreOnes() {
        ProfileService service = loaded(null);
        // level is a template key and _note starts with an underscore, so both are sent; bogus is
        // neither and is dropped without an error, whereas setProfileField refuses such a key with
        // -31.
        assertEquals(0, ProfileService.updateProfile(service, new JsonObject("{\"level\": 5, \"bogus\": \"x\", \"_note\": \"hi\"}"), "public"));
        assertEquals("{\"total_playtime\":0,\"level\":5,\"_note\":\"hi\"}", server.profile("p1"));
        assertEquals("5", local(service).get("level"));
    }

    @Test
    public void mergeLaysFieldsOverTheStoredProfile() {
        ProfileService service = loaded("{\"total_playtime\":3,\"inventory\":{\"cash\":1}}");
        assertEquals(0, ProfileService.mergeProfile(service, new JsonObject("{\"inventory\": {\"coins\": 2}, \"xp\": 7}"), null));
        // inventory is merged key by key, keeping cash and adding coins, and the new top-level key
        // xp comes after the stored keys.
        assertEquals("{\"total_playtime\":3,\"inventory\":{\"cash\":1,\"coins\":2},\"xp\":7}", server.profile("p1"));
    }

    @Test
    public void setFieldChangesOneField() {
        ProfileService service = loaded("{\"total_playtime\":3}");
        assertEquals(0, ProfileService.setProfileField(service, new JsonObject("{\"country\": \"de\"}"), null));
        assertEquals("{\"total_playtime\":3,\"country\":\"de\"}", server.profile("p1"));
    }

    @Test
    public void refreshReadsWhatAnotherDeviceStored() {
        ProfileService service = loaded(null);
        server.put("p1", "{\"total_playtime\":50}");
        assertEquals(0, ProfileService.refreshProfile(service));
        // refreshProfile replaces the cached profileData with the server's copy, so the local
        // value follows what was stored elsewhere.
        assertEquals(50, local(service).getInt("total_playtime"));
        // a key with an escape, as servers that escape slashes write it
        server.put("p1", "{\"best\\/lap\":12,\"total_playtime\":60}");
        assertEquals(0, ProfileService.refreshProfile(service));
        assertEquals("12", local(service).get("best/lap"));
        assertEquals(60, local(service).getInt("total_playtime"));
    }

    @Test
    public void resetKeepsOnlyThePlainKeys() {
        ProfileService service = loaded("{\"xp\":9,\"_session\":\"s1\"}");
        assertEquals(0, ProfileService.resetProfile(service));
        // xp is kept and _session, a key starting with an underscore, is dropped.
        assertEquals("{\"xp\":9}", server.profile("p1"));
    }

    @Test
    public void deleteLeavesAFreshProfile() {
        ProfileService service = loaded("{\"xp\":9,\"total_playtime\":1}");
        assertEquals(0, ProfileService.deleteProfile(service));
        assertEquals("{\"total_playtime\":0}", server.profile("p1"));
        // The local copy is replaced as well, so xp is gone from the client as well as from the
        // server.
        assertNull(local(service).get("xp"));
    }

    @Test
    public void errorsAreReturnedAsCodes() {
        ProfileService service = new ProfileService();
        assertEquals(-28, ProfileService.mergeProfile(service, new JsonObject("{\"xp\": 1}"), null));
        // ready is set back to true straight away so the calls that follow find CloudServer usable
        // again.
        CloudServer.ready = false;
        assertEquals(-21, ProfileService.createProfile(service, "p1"));
        CloudServer.ready = true;
        service = loaded(null);
        // a key the profile template does not hold is refused before sending
        assertEquals(-31, ProfileService.setProfileField(service, new JsonObject("{\"bogus\": 1}"), null));
        server.stop();
        // With the server stopped, the request cannot connect and refreshProfile returns -1.
        assertEquals(-1, ProfileService.refreshProfile(service));
    }
}
