/*
 * Retrofit declaration of two form-encoded POST endpoints, one returning a unit's courses and one
 * saving a viewing record. Each sends its arguments as form fields and the session cookie as a
 * header.
 */
package com.misalia.college.resources;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ResourcesService {

    /**
     * The Java parameter names differ from the wire names: catalogid is sent as noduleid and
     * catalognode as unitid.
     */
    @FormUrlEncoded
    @POST("app/getUnitVideo.action")
    Observable<Response<ResourcesBean>> getResources(@Field("noduleid") int catalogid, @Field("unitid") int catalognode, @Header("cookie") String cookie);

    @FormUrlEncoded
    @POST("app/saveVideoRecard.action")
    Observable<Response<RecardBean>> insertRecard(@Field("videoid") int videoid, @Field("videoname") String videoname, @Field("noduleid") int noduleid, @Field("unitid") int unitid, @Field("recard") long recard, @Header("cookie") String cookie);
}
