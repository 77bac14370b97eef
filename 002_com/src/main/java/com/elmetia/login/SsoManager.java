/*
 * Keeps a list of saved single-sign-on users in one encrypted file and caches that list in memory.
 * Reads go through loadAccounts, which fills the static cache from the file on first use. Writers
 * load the list, change it in place, matching users by account userId and moving the newest to the
 * front, and then pass it to saveAccounts. saveAccounts encrypts the list as JSON and rewrites the
 * file, or deletes the file when the list is empty. addAccount and putAccount work on the
 * ThreadPool executor, removeAccount runs on the caller's thread, and all of them lock on the
 * SsoManager class so one writer at a time changes the cache and the file.
 */
package com.elmetia.login;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.lanvotec.event.Event;
import com.lanvotec.event.EventCenter;
import com.lanvotec.util.CryptoUtils;
import com.drateno.sdk.kit.YLog;
import com.lanvotec.util.KeyUtils;
import com.drateno.sdk.kit.SysUtils;
import com.lanvotec.util.ThreadPool;
import com.elmetia.core.EnvConfig;
import com.elmetia.session.SsoAccount;
import com.elmetia.session.SsoUser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SsoManager {
    /**
     * Cache of every stored user, set by the first successful file read in loadAccounts. Writers
     * that get it from loadAccounts modify this same object, so it follows what they save.
     */
    private static ArrayList<SsoUser> accounts;
    /**
     * Rebuilt on each validOnly call once the cache is set, and holds only users whose
     * isDisableExpired() returns true.
     */
    private static ArrayList<SsoUser> validAccounts;

    /**
     * Loads on a worker thread and delivers the result as message what 0, with the list, possibly
     * null, as obj. The synchronized modifier covers only queuing the task, not the load itself.
     */
    public static synchronized void loadAccountsAsync(Context context, boolean validOnly, final Handler loadHandler) {
        final Context ctx = context;
        final boolean onlyValid = validOnly;
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<SsoUser> ssoAccounts = SsoManager.loadAccounts(ctx, onlyValid);
                if (loadHandler != null) {
                    loadHandler.obtainMessage(0, ssoAccounts).sendToTarget();
                }
            }
        });
    }

    /**
     * Returns null when the file is missing, empty or unreadable, or when the first read leaves no
     * users. With validOnly, a user is kept only if isDisableExpired() returns true. Once the
     * cache is set, results are never turned into null, so an emptied cache returns an empty list.
     */
    public static synchronized ArrayList<SsoUser> loadAccounts(Context context, boolean validOnly) {
        ArrayList<SsoUser> arrayList = null;
        synchronized (SsoManager.class) {
            if (accounts == null) {
                String file = getStorageDir(context);
                if (!TextUtils.isEmpty(file)) {
                    long start = System.currentTimeMillis();
                    // getStorageDir ends in a slash, so this names a file called ".ktsso" inside
                    // that folder.
                    File ssoFile = new File(file + ".ktsso");
                    if (ssoFile.exists() && ssoFile.length() > 0) {
                        try {
                            FileInputStream fis = new FileInputStream(ssoFile);
                            DataInputStream dis = new DataInputStream(fis);
                            String str;
                            try {
                                // The file holds a single writeUTF string, the encrypted JSON
                                // written by saveAccounts.
                                str = dis.readUTF();
                            } finally {
                                dis.close();
                                fis.close();
                            }
                            // The cache is set here even on the validOnly path, so later calls
                            // skip the file.
                            accounts = deserializeAccounts(str);
                            int i;
                            // Without validOnly the caller receives the cache itself, not a copy.
                            arrayList = accounts;
                            if (validOnly) {
                                // invalid accounts are dropped from a copy; the cached list keeps them
                                arrayList = new ArrayList<>(accounts);
                                for (i = 0; i < arrayList.size(); i++) {
                                    SsoUser u = arrayList.get(i);
                                    if (!u.isDisableExpired()) {
                                        arrayList.remove(i);
                                        // Stepping back makes the loop check the element that
                                        // shifted into slot i; for example, removing index 1 of
                                        // [a,b,c] moves c to index 1.
                                        i--;
                                    }
                                }
                            }
                            YLog.d("KTSSOManager", "sso.load,time=" + (System.currentTimeMillis() - start));
                            if (arrayList.isEmpty()) {
                                arrayList = null;
                            }
                        } catch (Exception e) {
                            YLog.d("KTSSOManager", "", e);
                        }
                    }
                }
            } else if (validOnly) {
                // A fresh list is built on every call, so lists handed to earlier callers are not
                // changed.
                validAccounts = new ArrayList<>();
                for (int i2 = 0; i2 < accounts.size(); i2++) {
                    SsoUser user = accounts.get(i2);
                    if (user.isDisableExpired()) {
                        validAccounts.add(user);
                    }
                }
                arrayList = validAccounts;
            } else {
                arrayList = accounts;
            }
        }
        return arrayList;
    }

    /**
     * Does nothing when isAccountValid fails. An existing entry with the same userId takes the new
     * account, has clearDisable() called and moves to index 0; otherwise a new SsoUser goes first.
     * For example, [A,B,C] plus a newer B gives [B,A,C].
     */
    public static synchronized void addAccount(final Context context, final SsoAccount account) {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The lock is held from load to save so that another writer cannot change the list
                // between reading it and writing it.
                synchronized (SsoManager.class) {
                if (SsoManager.isAccountValid(account)) {
                    ArrayList<SsoUser> userList = SsoManager.loadAccounts(context, false);
                    // When nothing is stored, this new list is not assigned to the cache, so the
                    // next loadAccounts reads it back from the file written below.
                    if (userList == null) {
                        userList = new ArrayList<>();
                    }
                    int matchAccountIndex = -1;
                    for (int i = 0; i < userList.size(); i++) {
                        // Stored entries are compared by account.userId, so each one is expected
                        // to carry an account with a userId.
                        if (userList.get(i).account.userId.equals(account.userId)) {
                            matchAccountIndex = i;
                            break;
                        }
                    }
                    SsoUser user;
                    if (matchAccountIndex == -1) {
                        user = new SsoUser();
                        user.account = account;
                        userList.add(0, user);
                    } else {
                        user = userList.remove(matchAccountIndex);
                        user.account = account;
                        user.clearDisable();
                        userList.add(0, user);
                    }
                    SsoManager.saveAccounts(context, userList);
                }
                }
            }
        });
    }

    /**
     * Works like addAccount but stores the given SsoUser object itself, so its disable state is
     * kept as it is rather than cleared. A null user or account is skipped before any work is
     * queued.
     */
    public static synchronized void putAccount(final Context context, final SsoUser user) {
        synchronized (SsoManager.class) {
            if (user != null) {
                if (user.account != null) {
                    ThreadPool.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (SsoManager.class) {
                            if (SsoManager.isAccountValid(user.account)) {
                                ArrayList<SsoUser> userList = SsoManager.loadAccounts(context, false);
                                if (userList == null) {
                                    userList = new ArrayList<>();
                                }
                                int matchAccountIndex = -1;
                                for (int i = 0; i < userList.size(); i++) {
                                    if (userList.get(i).account.userId.equals(user.account.userId)) {
                                        matchAccountIndex = i;
                                        break;
                                    }
                                }
                                if (matchAccountIndex == -1) {
                                    userList.add(0, user);
                                } else {
                                    userList.remove(matchAccountIndex);
                                    userList.add(0, user);
                                }
                                SsoManager.saveAccounts(context, userList);
                            }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Runs on the calling thread. Only the first user whose account.userId equals gameUserId is
     * removed, and after saving, a "kt.sso.deleted" event carrying the removed SsoUser is posted.
     * When the id is empty or not found, nothing changes and no event is sent.
     */
    public static synchronized void removeAccount(Context context, String gameUserId) {
        synchronized (SsoManager.class) {
            if (!TextUtils.isEmpty(gameUserId)) {
                ArrayList<SsoUser> userList = loadAccounts(context, false);
                int currentIndex = -1;
                if (!(userList == null || userList.isEmpty())) {
                    int index = 0;
                    for (SsoUser user : userList) {
                        if (gameUserId.equals(user.account.userId)) {
                            currentIndex = index;
                            break;
                        }
                        index++;
                    }
                }
                if (currentIndex != -1) {
                    // Removing from the cached list in place keeps memory and file in step, even
                    // when the list becomes empty.
                    SsoUser deletedUser = userList.remove(currentIndex);
                    saveAccounts(context, userList);
                    Event event = new Event("kt.sso.deleted");
                    event.data = deletedUser;
                    EventCenter.post(event);
                }
            }
        }
    }

    /**
     * The parameter shadows the static cache field. A null or empty list deletes the file instead
     * of writing one. Write failures are only logged, so the cache may then hold changes that the
     * file lacks.
     */
    private static synchronized void saveAccounts(Context context, ArrayList<SsoUser> accounts) {
        synchronized (SsoManager.class) {
            String file = getStorageDir(context);
            if (!TextUtils.isEmpty(file)) {
                file = file + ".ktsso";
                YLog.d("KTSSOManager", "saveAccounts:file=" + file);
                if (accounts == null || accounts.isEmpty()) {
                    File key = new File(file);
                    if (key.exists() && !key.delete()) {
                        YLog.d("KTSSOManager", "Delete SSO Account Failed!");
                    }
                } else {
                    String content = serializeAccounts(accounts);
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        DataOutputStream dos = new DataOutputStream(fos);
                        try {
                            // writeUTF stores a two-byte length followed by modified UTF-8, so
                            // content over 65535 encoded bytes throws UTFDataFormatException,
                            // which the catch below logs.
                            dos.writeUTF(content);
                            dos.flush();
                        } finally {
                            dos.close();
                            fos.close();
                        }
                    } catch (Exception e) {
                        YLog.d("KTSSOManager", "", e);
                    }
                }
            }
        }
    }

    /**
     * Builds the folder path from the storage choice, test mode and server type. For example,
     * internal storage, test mode and serverType 1 give filesDir +
     * "/.elmetia/.sso/test/.international/". Returns null when the folder neither exists nor can
     * be created, and callers then skip reading or writing.
     */
    private static String getStorageDir(Context context) {
        boolean ext = SysUtils.isExternalStorageAvailabe(context);
        int serverType = EnvConfig.getServerType();
        boolean testMode = EnvConfig.isTestMode(context);
        String dir = "/.elmetia/.sso/";
        if (testMode) {
            dir = "/.elmetia/.sso/test/";
        }
        // Only serverType 0 maps to ".china/"; every other value shares ".international/".
        dir = dir + (serverType == 0 ? ".china/" : ".international/");
        File base = ext ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        dir = base + dir;
        File folder = new File(dir);
        if (folder.exists() || folder.mkdirs()) {
            return dir;
        }
        return null;
    }

    /**
     * A valid account is non-null, has an empty blockReason and a non-empty loginToken; addAccount
     * and putAccount drop anything else.
     */
    private static boolean isAccountValid(SsoAccount account) {
        return account != null && TextUtils.isEmpty(account.blockReason) && !TextUtils.isEmpty(account.loginToken);
    }

    /**
     * Builds {"accounts":[...],"version":"1.0"} from each user's buildJson() and then encrypts the
     * text with getKey(). Any exception yields null.
     */
    private static String serializeAccounts(ArrayList<SsoUser> accounts) {
        if (accounts == null || accounts.isEmpty()) {
            return null;
        }
        try {
            long start = System.currentTimeMillis();
            JSONObject root = new JSONObject();
            JSONArray array = new JSONArray();
            Iterator<SsoUser> iterator = accounts.iterator();
            while (iterator.hasNext()) {
                array.put(iterator.next().buildJson());
            }
            root.put("accounts", array);
            root.put("version", "1.0");
            String content = root.toString();
            YLog.d("KTSSOManager", "sso.serialize:time=" + (System.currentTimeMillis() - start));
            long encryptTime = System.currentTimeMillis();
            content = CryptoUtils.encrypt(content, getKey());
            YLog.d("KTSSOManager", "sso.encrypt: time =" + (System.currentTimeMillis() - encryptTime));
            return content;
        } catch (Exception e) {
            YLog.d("KTSSOManager", "", e);
            return null;
        }
    }

    /**
     * Reverses serializeAccounts by decrypting, parsing, and returning null unless version is
     * exactly "1.0". A missing or empty accounts array gives an empty list, not null.
     */
    private static ArrayList<SsoUser> deserializeAccounts(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            String data;
            long start = System.currentTimeMillis();
            data = CryptoUtils.decrypt(content, getKey());
            YLog.d("KTSSOManager", "sso.decrypt: time =" + (System.currentTimeMillis() - start));
            long serializeTime = System.currentTimeMillis();
            JSONObject root = new JSONObject(data);
            if (!"1.0".equals(root.optString("version"))) {
                return null;
            }
            int i;
            JSONArray userArr = root.optJSONArray("accounts");
            ArrayList<SsoUser> accounts = new ArrayList<>();
            if (userArr != null && userArr.length() > 0) {
                int N = userArr.length();
                for (i = 0; i < N; i++) {
                    SsoUser user = new SsoUser();
                    // optJSONObject gives null for an element that is not an object, and that null
                    // is passed to fromJSON as it is.
                    user.fromJSON(userArr.optJSONObject(i), null);
                    accounts.add(user);
                }
            }
            YLog.d("KTSSOManager", "sso.deserialize: time =" + (System.currentTimeMillis() - serializeTime));
            return accounts;
        } catch (Exception e) {
            YLog.d("KTSSOManager", "", e);
            return null;
        }
    }

    /**
     * serializeAccounts and deserializeAccounts both take their key from here. Changing the seed
     * would stop files written under the old key from loading, and loadAccounts would then return
     * null.
     */
    private static String getKey() {
        return KeyUtils.generateKey("YOUR_SSO_KEY_SEED");
    }

    /**
     * True only when at least one stored user passes the validOnly filter; null and empty results
     * both count as none.
     */
    public static boolean hasAccounts(Context context) {
        ArrayList<SsoUser> accounts = loadAccounts(context, true);
        return (accounts == null || accounts.isEmpty()) ? false : true;
    }
}
