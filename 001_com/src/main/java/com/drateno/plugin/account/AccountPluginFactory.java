/*
 * Builds account plugins by reflection from the comma-separated "account_code" basic config value.
 * Each code is appended to a fixed class-name prefix, and the class is loaded, checked against
 * Yodo1AccountPluginBase and created through its no-argument constructor. The plugin is then
 * stored under the channel code it reports. The single factory instance is created lazily on the
 * first getInstance call.
 */
package com.drateno.plugin.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号库实例化工厂
 */
public class AccountPluginFactory {

    /**
     * Each code is appended with no separator, so code "Abc" yields the class name
     * "com.drateno.plugin.account.channel.Yodo1AccountPluginAbc".
     */
    private static final String PACKAGE_NAME = "com.drateno.plugin.account.channel.Yodo1AccountPlugin";

    private static AccountPluginFactory instance = null;

    public static AccountPluginFactory getInstance() {
        if (instance == null) {
            instance = new AccountPluginFactory();
        }
        return instance;
    }

    private boolean accountInit = false;

    /**
     * Keyed by each plugin's getChannelCode(), not by the config code. A later plugin reporting
     * the same channel code replaces the earlier one.
     */
    private Map<String, Yodo1AccountPluginBase> _plugins = new HashMap<>();

    public Map<String, Yodo1AccountPluginBase> getAllPlugins() {
        return _plugins;
    }

    public Yodo1AccountPluginBase getPlugin(String accountCode) {
        return _plugins.get(accountCode);
    }

    private AccountPluginFactory() {
    }


    private static final String ACCOUNT_CODE = "account_code";


    /**
     * 初始化账号库
     */
    public void initAccountPlugin(Context ctx) {
        // The flag is set only after at least one plugin is created, so if every code fails, a
        // later call tries again.
        if (!accountInit) {
            String accountCodeStr = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(ACCOUNT_CODE);
            if (!TextUtils.isEmpty(accountCodeStr)) {
                // Codes are not trimmed, so spaces around the commas stay part of the class name.
                String[] accountCode = accountCodeStr.split(",");
                String className;
                for (int i = 0; i < accountCode.length; i++) {
                    Class<?> c;
                    try {
                        className = PACKAGE_NAME + accountCode [i];
                        c = Class.forName(className);
                        if (c != null) {
                            Class<? extends Yodo1AccountPluginBase> accountSdk = c.asSubclass(Yodo1AccountPluginBase.class);
                            Yodo1AccountPluginBase plugin = accountSdk.newInstance();
                            _plugins.put(plugin.getChannelCode(), plugin);
                            accountInit = true;
                            Log.i("AccountPluginFactory", " 实例化账号库  " + className + ", 地址 = " + plugin);
                        }
                    } catch (Exception e) {
                        Log.e("AccountPluginFactory", " 实例化账号库   Exception ");
                    }
                }
            }
        }
    }
}
