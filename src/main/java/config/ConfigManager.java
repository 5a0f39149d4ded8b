package config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import c0.DeviceUtil;

/** The app's settings by key: a value put here (kept in the preferences) before the remote config's. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        String value = DeviceUtil.getString(key, "");
        // An empty saved value counts as none, so put(key, "") hands the key back to the remote
        // config.
        return value.isEmpty() ? FirebaseRemoteConfig.getInstance().getString(key) : value;
    }

    /** The key under which the latest reward preview is kept. */
    public String getDefaultKey() {
        return "default_reward_preview";
    }

    public void put(String key, String value) {
        DeviceUtil.putString(key, value);
    }
}
