/*
 * Fetches the version code through a SettingService built by the shared RequestHttpClient, and
 * keeps one instance that is created the first time getInstance is called.
 */
package com.misalia.college.setting;

import com.misalia.college.framework.RequestHttpClient;

import io.reactivex.Observable;

public class SettingProxySource implements SettingProxy {

    private static SettingProxySource INSTANCE = null;

    public static SettingProxySource getInstance() {
        // The first call creates the instance, and later calls return that same object.
        if (INSTANCE == null) {
            INSTANCE = new SettingProxySource();
        }
        return INSTANCE;
    }


    @Override
    public Observable<String> getVersionCode() {
        return RequestHttpClient.getInstance().create(SettingService.class).getVersionCode();
    }
}
