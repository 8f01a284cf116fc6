/*
 * A single source of the server's latest version code, emitted as a String.
 */
package com.misalia.college.setting;

import io.reactivex.Observable;

public interface SettingProxy {

    //获取版本号
    Observable<String> getVersionCode();
}
