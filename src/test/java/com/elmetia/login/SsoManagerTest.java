/*
 * Exercises SsoManager's account store under Robolectric: adding and reading back accounts,
 * removing them, the lock after two failed security checks, and SsoLoginUser's saved login. The
 * store keeps its accounts in a static cache that freshStore clears by reflection so that
 * loadAccounts reads the file again, and it writes on ThreadPool's executor, so each addAccount is
 * followed by settle before the file or a reload is checked. The observers collect kt.sso.deleted
 * and kt.sso.disabled events into events for the assertions.
 */
package com.elmetia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elmetia.session.SsoAccount;
import com.elmetia.session.SsoUser;
import com.lanvotec.event.Event;
import com.lanvotec.event.EventCenter;
import com.lanvotec.util.CryptoUtils;
import com.lanvotec.util.KeyUtils;

import com.lanvotec.util.ThreadPool;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class SsoManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit 4 makes a new test instance per test method, so each test starts with an empty list.
     */
    private final List<Event> events = new ArrayList<>();

    @Before
    public void freshStore() throws Exception {
        // each test has its own files; the store's cache of the last one's goes
        Field cache = SsoManager.class.getDeclaredField("accounts");
        cache.setAccessible(true);
        cache.set(null, null);
        Observer observer = (observable, data) -> events.add((Event) data);
        EventCenter.addObserver(observer, "kt.sso.deleted");
        EventCenter.addObserver(observer, "kt.sso.disabled");
    }

    /**
     * Builds a minimal account whose login token is derived from the id, for example u1 gives
     * token-u1.
     */
    private static SsoAccount account(String userId) {
        SsoAccount account = new SsoAccount();
        account.userId = userId;
        account.loginToken = "token-" + userId;
        return account;
    }

    /** The store writes on the SDK's pool: waits until the pool has nothing running. */
    private static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPool.getExecutor();
        // Sleeps in 10 ms steps, always for at least 50 ms so a write that was just submitted has
        // time to start, then until no pool task is active, giving up at 5000 ms. Example: if a
        // task is active at the checks for 50 to 110 and none at 120, the loop sleeps 12 times.
        for (int waited = 0; waited < 5000 && (waited < 50 || pool.getActiveCount() > 0); waited += 10) {
            Thread.sleep(10);
        }
    }

    @Test
    public void accountsAddedLoadBackFromTheEncryptedStoreAndARemovedOneIsGone() throws Exception {
        SsoManager.addAccount(context, account("u1"));
        settle();
        SsoManager.addAccount(context, account("u2"));
        settle();
        // The file holds a single UTF string, which is decrypted with a key generated from the
        // seed and then parsed as JSON carrying version and accounts.
        File store = new File(context.getFilesDir(), ".elmetia/.sso/.international/.ktsso");
        try (DataInputStream in = new DataInputStream(new FileInputStream(store))) {
            JSONObject json = new JSONObject(CryptoUtils.decrypt(in.readUTF(), KeyUtils.generateKey("YOUR_SSO_KEY_SEED")));
            assertEquals("1.0", json.getString("version"));
            // The account added last, u2, is stored at index 0 of accounts.
            assertEquals("u2", json.getJSONArray("accounts").getJSONObject(0).getJSONObject("user").getString("user_id"));
        }
        assertEquals(2, SsoManager.loadAccounts(context, false).size());

        // Removing u2 posts kt.sso.deleted with the removed SsoUser as its data, so it is the
        // first collected event.
        SsoManager.removeAccount(context, "u2");
        ArrayList<SsoUser> left = SsoManager.loadAccounts(context, false);
        assertEquals(1, left.size());
        assertEquals("u1", left.get(0).account.userId);
        assertEquals("u2", ((SsoUser) events.get(0).data).account.userId);
        SsoManager.removeAccount(context, "u1");
        assertFalse(SsoManager.hasAccounts(context));
        // Removing the last account deletes the file instead of leaving a store with an empty
        // list.
        assertFalse(store.exists());
    }

    @Test
    public void aUserLockedAfterTwoFailedChecksStaysLockedForTheDayInTheStore() throws Exception {
        SsoManager.addAccount(context, account("locked"));
        settle();
        SsoUser user = SsoManager.loadAccounts(context, false).get(0);
        // The first failure only raises the count to 1; the second locks the user, which sets the
        // count back to 0 and posts kt.sso.disabled with the user as the event's object.
        user.onSecurityVerifyFailed(context);
        assertEquals(1, user.getSecurityVerifyCount());
        user.onSecurityVerifyFailed(context);
        settle();
        assertEquals(0, user.getSecurityVerifyCount());
        assertSame(user, events.get(0).object);

        // loaded afresh from the file: left out of the valid accounts, kept in the store
        freshStore();
        // With true, loadAccounts returns null rather than an empty list when the only stored user
        // is locked.
        assertNull(SsoManager.loadAccounts(context, true));
        assertFalse(SsoManager.hasAccounts(context));
        SsoManager.addAccount(context, account("other"));
        settle();
        freshStore();
        ArrayList<SsoUser> stored = SsoManager.loadAccounts(context, false);
        // With false both users load, the locked one included: other was added last and sits at
        // index 0, so index 1 is the locked user, whose count still reads 0.
        assertEquals(2, stored.size());
        assertEquals(0, stored.get(1).getSecurityVerifyCount());

        // the lock lasts 24 hours from the time it was set
        JSONObject json = user.buildJson();
        // 23 hours ago is inside the 24-hour window, so the lock holds and the count reads 0; at
        // 25 hours the lock has expired and the count reads 2. The same SsoUser is reused, so the
        // second fromJSON must replace the state that the first one set.
        json.put("disabled_time", System.currentTimeMillis() - 23 * 3600 * 1000L);
        SsoUser reloaded = new SsoUser();
        reloaded.fromJSON(json, null);
        assertFalse(reloaded.isDisableExpired());
        assertEquals(0, reloaded.getSecurityVerifyCount());
        json.put("disabled_time", System.currentTimeMillis() - 25 * 3600 * 1000L);
        reloaded.fromJSON(json, null);
        assertTrue(reloaded.isDisableExpired());
        assertEquals(2, reloaded.getSecurityVerifyCount());
    }

    @Test
    public void theRememberedLoginLoadsBackAsSaved() {
        // Nothing has been saved yet, so load gives null; after save, load returns all four
        // fields, the password included.
        assertNull(SsoLoginUser.load(context));
        SsoLoginUser user = new SsoLoginUser();
        user.loginType = 2;
        user.username = "player";
        user.password = "secret";
        user.gameUserId = "u1";
        user.save(context);
        SsoLoginUser loaded = SsoLoginUser.load(context);
        assertEquals(2, loaded.loginType);
        assertEquals("player", loaded.username);
        assertEquals("secret", loaded.password);
        assertEquals("u1", loaded.gameUserId);
    }
}
