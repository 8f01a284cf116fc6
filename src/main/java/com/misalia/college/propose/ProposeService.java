/*
 * Declares two Retrofit overloads that post the same feedback fields and a cookie header to
 * app/sendMail.action. One sends form-URL-encoded strings; the other is multipart and adds image
 * parts.
 */
package com.misalia.college.propose;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * @desc:retrofit service
 */

public interface ProposeService {
    @POST("app/sendMail.action")
    @FormUrlEncoded
    Observable<ProposeBean> subPropose(@Header("cookie") String cookie, @Field("question") String describe
            , @Field("Email") String mail, @Field("QQ") String qq, @Field("tel") String phoneNum, @Field("model") String model,
                                       @Field("version") String version, @Field("versionname") String versionname);

    /**
     * The parts list has no name because each MultipartBody.Part already carries its own form
     * name. The text parts use the same keys as the form fields, so the server receives question,
     * Email, QQ, tel, model, version and versionname on either path.
     */
    @Multipart
    @POST("app/sendMail.action")
    Observable<ProposeBean> subPropose(@Header("cookie") String cookie, @Part List<MultipartBody.Part> parts, @Part("question") RequestBody describe
            , @Part("Email") RequestBody mail, @Part("QQ") RequestBody qq, @Part("tel") RequestBody phoneNum,
                                       @Part("model") RequestBody model,
                                       @Part("version") RequestBody version, @Part("versionname") RequestBody versionname);
}
